package talmezo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class ConfigFile 
{	
	/**
	 * Checks that directory exists and if not tries to create it.
	 * @param dir existing or creatable directory file object
	 * @return an error message if the directory is not valid
	 */
	public static String ensureDirectory(File dir) 
	{	
		// mkdirs is tried only when nothing exists. An existing plain file falls through to the
		// isDirectory check, and null means the directory is usable.
		if (!dir.exists() && !dir.mkdirs())
			return "Unable to create directory : " + dir.getAbsolutePath();		
	
		if (!dir.isDirectory())
			return "Not a directory : " + dir.getAbsolutePath();	
		
		return null;
	}
	
	/**
	 * Returns a file object if exists and is directory, returns null otherwise.
	 */
	public static File findDirectory(String fileName) 
	{
		if (fileName == null || fileName.isEmpty()) return null;
		
		File file = new File(fileName);
		if (file.exists() && file.isDirectory())
			return file;
		
		return null;
	}
	
	/**
	 * Loads config options that have a key. Errors are logged, not thrown.
	 */
	public static void loadConfig(File file)
	{
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			props.load(in);
			
			// Only options with a key are read. A missing property leaves the option's current
			// value, so absent entries keep their defaults.
			for (ConfigOption option : ConfigOption.values())
			{					
				if (option.key != null) 
				{
					String val = props.getProperty(option.key);
					if (val != null)					
						option.setValue(val);			
				}				
			}

			String val = props.getProperty("maxSpeed");
			if (val != null)
				Settings.maxSpeed = Double.parseDouble(val);
		}
		catch (FileNotFoundException e) {
			// at first run, no file at all - use defaults
			ErrorLogger.info("DEFAULT CONFIG USED");
		}
		catch (IOException e) {
			// can't read file
			ErrorLogger.warnWithCause("Error while reading config file", e);
		}
		catch (IllegalArgumentException e) {
			// A malformed number lands here as an IllegalArgumentException. Options applied before
			// the failure keep their new values.
			ErrorLogger.warnWithCause("Error while reading config file", e);
		}
		catch (Exception e) {
			ErrorLogger.warnWithCause("Error while reading config file", e);
		}
	}
	
	/**
	 * Saves all config options, including disabled.
	 */
	public static void saveConfig(File file) {
		
		Properties props = new Properties();
		
		for (ConfigOption option : ConfigOption.values()) 
		{			
			// Every option with a key is written, including disabled and hidden ones.
			if (option.key != null)
				props.setProperty(option.key, option.value.toString());						
		}

		props.setProperty("maxSpeed", Double.toString(Settings.maxSpeed));
		
		try (FileWriter writer = new FileWriter(file)) {
			// A failed store is only logged, so the in-memory settings stay in effect.
			props.store(writer, "");
		} catch (Exception e) {
			ErrorLogger.warnWithCause("Error while writing config file", e);		
		}		
	}	
}
