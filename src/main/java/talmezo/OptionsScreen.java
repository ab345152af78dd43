/*
 * Runs an options screen with a column of option-group toggle buttons beside a column of setting
 * sliders, and a done button centered below both. Clicking a group shows that group's sliders.
 * Clicking a slider lets its handler apply a change, which reloads settings and marks the screen
 * dirty, and a highlighted setting takes the next accepted key press as its value. Resting the
 * mouse on a slider for 700 ms draws its wrapped description. selectedMode is static, so the
 * chosen group carries over to later instances, and b() writes the config file only when something
 * changed.
 */
package talmezo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.lwjgl.input.Keyboard;

import unnamed.ast;
import unnamed.aue;
import unnamed.bn;

public class OptionsScreen extends aue
{
	// Buttons ids
	
	static final int DONE_ID = 200;
		
	// Controls 
	
	private ItemList modeList;
	private ItemList settingList;
	MenuButton doneButton;
	
	// Logic
	
	static public OptionGroup selectedMode = OptionGroup.GLOBAL;
	/**
	 * Setting whose handler is highlighted and waiting for a key press, or null when none is
	 * waiting.
	 */
	private ConfigOption selectedSetting = null;	
	
	// True when any modified, used for saving
	boolean dirty = false;
	
	// Last position when hint loading was requested; reset to not-hovered after mouse move
	private int mouseX = 0;
	private int mouseY = 0;
	/**
	 * Time of the last mouse move of more than 5 pixels. The tooltip waits 700 ms from this
	 * moment.
	 */
	private long lastMouseTime = 0;
	
	private int settingTop = 65;
	private int modeTop = 50; 
	private final int bottomMargin = 20;
	
	/**
	 * True when the last click cleared a selected setting.
	 */
	public boolean changed = false;
	
	public aue parentScreen = null;
		
	public OptionsScreen(aue parent) {
		parentScreen = parent;
	}	
	
	/**
	 * Creates the GUI.
	 */
	public void A_()
	{
		// Option groups
		
		modeList = new ItemList();		
		modeList.setGap(2);
		
		ToggleButton selectedModeButton = null;
		
		for (OptionGroup oMode : OptionGroup.values())
		{
			// Groups with no enabled option get no button. Groups that have enabled but no active
			// options are shown dimmed.
			if (!oMode.hasEnabledOption()) continue;
			final ToggleButton button = new ToggleButton(oMode); 			
			modeList.add(button);
			i.add(button);
			
			if (oMode == selectedMode)
				selectedModeButton = button;
			
			button.dimmed = !oMode.hasActiveOption(); 
		}
		modeList.equalizeSizes();
		
		// Settings
		
		settingList = new ItemList();
		settingList.setGap(0);
		
		for (ConfigOption o : ConfigOption.values())
		{
			if (!o.visible) continue;
			final SettingSlider slider = new SettingSlider(o); 			
			settingList.add(slider);	
			i.add(slider);
			
			if (o.handler instanceof Highlightable)
				((Highlightable)o.handler).setHovered(false);
		}
				
		settingList.equalizeSizes();
		
		int center = g / 2;
		
		// The first item's width serves as the column width for centering.
		int leftPane = ((AbstractSlot) modeList.get(0)).getWidth();
		int rightPane = ((AbstractSlot) settingList.get(0)).getWidth();
		
		int gap = 30;
		int offset = 20;
		
		// Centers both columns plus the 30-pixel gap around center. For example, with center 200
		// and panes of 100 and 150, left is 200 - 140 = 60.
		int left = center - (leftPane + gap + rightPane >> 1);
		
		modeList.setOrigin(left, modeTop);
		modeList.layoutItems();
		modeList.selectItem(selectedModeButton);
		
		settingList.setOrigin(left + leftPane + gap, settingTop);
		// Applies the selected group to the setting list, as onModeChanged does after a group
		// click.
		settingList.selectKind(selectedMode);
										
		int buttonWidth = 100;
		int buttonHeight = 20;		
		String doneText = bn.a().b("gui.done");
		
		// Places the button below the taller column: 20 below the modes or 2 below the settings.
		// For example, with extents 100 and 120, this is max(170, 187) = 187.
		int buttonTop = Math.max(modeTop + modeList.totalExtent() + offset, 
				settingTop + settingList.totalExtent() + 2);
		
		doneButton = new MenuButton(DONE_ID, center - buttonWidth / 2, buttonTop, buttonWidth, buttonHeight, doneText); 		
		i.add(doneButton);
	}
	
	/**
     * Fired when a control is clicked.
     */
    protected void a(ast controller)
    {  
    	boolean changedNow = false;
    	
    	// Every click first cancels any setting waiting for a key. changed records whether one was
    	// cancelled.
    	this.changed = selectSetting(null);
    	
    	if (controller.f == DONE_ID) 
    	{
    		// Returns early, so a done click never marks the screen dirty here.
    		CameraStudio.openOptions();
    		return;
    	}
    	else if (controller instanceof ToggleButton)
    	{
    		onModeChanged((ToggleButton)controller);
    	}
    	else if (controller instanceof SettingSlider)
    	{	
	    	// Apply the setting
    		SettingSlider slider = (SettingSlider)controller;
    		// The handler reports whether the value changed. Only a true result reloads settings
    		// and marks the screen dirty.
    		changedNow = slider.setting.handler.apply(slider.setting, this);	
    	}
    	
    	if (changedNow)
    		CameraStudio.loadSettings();
    	
    	// Once set, dirty stays set, so b() saves even if later clicks change nothing.
    	dirty |= changedNow;
    }
    
	protected void onModeChanged(ToggleButton controller) 
	{
		modeList.selectItem(controller);
		selectedMode = controller.getGroup(); 
		settingList.selectKind(selectedMode);
		
        int buttonTop = Math.max(modeTop + modeList.totalExtent() + bottomMargin, 
				settingTop + settingList.totalExtent() + 2);		
		// Recomputes the top with the same rule as A_ after the setting column changes.
		doneButton.d = buttonTop;
	}
    
	/**
	 * Returns true only if a previous selection was cleared. A null argument only clears. Every
	 * handler passed through here must implement Highlightable.
	 */
	public boolean selectSetting(ConfigOption setting) {		
		boolean unsel = false;
		
		// Reset the selected 
		if (selectedSetting != null) 
		{
			((Highlightable) selectedSetting.handler).setHighlighted(false);
			((Highlightable) selectedSetting.handler).setHovered(false);
			selectedSetting = null;
			unsel = true;
		}
		
		// Select new
		if (setting != null) {
			((Highlightable) setting.handler).setHighlighted(true);
			selectedSetting = setting;
		}
		
		return unsel;
	}
	
	/**
	 * With a setting waiting, an accepted key becomes its value. An unaccepted Escape cancels the
	 * wait, and any other key sets the handler hovered. With nothing waiting, the options key or
	 * Escape goes to openOptions.
	 */
	protected void a(char ch, int key) {
		
		if (selectedSetting != null) 
		{
			if (((Highlightable) selectedSetting.handler).accepts(key)) {
				// An accepted Escape stores 0 rather than its own key code.
				selectedSetting.value = (key == Keyboard.KEY_ESCAPE ? 0 : key);
				selectSetting(null);
				dirty = true;
				CameraStudio.loadSettings();
			} 
			else if (key == Keyboard.KEY_ESCAPE)
				selectSetting(null);
			else
				((Highlightable) selectedSetting.handler).setHovered(true);
		} 
		else if (key == CameraStudio.showOptionsButton.d || key == Keyboard.KEY_ESCAPE) 
		{
			// Close on options
			CameraStudio.openOptions();
		}
	}
	
	void drawTitle(int width, int height) {	    
	    
		a(0, 0, width, height, 0xB0101010, 0xC0101010);
	    
		String text = "Camera Studio mod Options";
	    
	    int textWidth = l.a(text);
	    int dx = 15, dy = 7;
	    // Centers the title box with 15 pixels of padding on each side. For example, with width
	    // 400 and text 180, the box runs from 95 to 305.
	    int left = (width >> 1) - (textWidth >> 1) - dx;
	    int textTop = 15;
	    
		a(left, textTop - dy, left + textWidth + (dx << 1), textTop + 8 + dy, 0xA0000000);
		
	    a(l, text, width >> 1, textTop, 0xFFFFFF);
	}
	
	@Override
	public void a(int x, int y, float f)
	{	
		drawTitle(g, h);		
		
	    super.a(x, y, f);
	    
	    // Fill control hover info - slow        
	    final int hoverMove = 5, hoverTimeMs = 700, tooltipWidth = 300, tooltipPad = 5; 
	    long time = System.currentTimeMillis();

	    // Only moves of more than 5 pixels on either axis reset the anchor and timer, so small
	    // jitter does not restart the 700 ms wait.
	    if (Math.abs(x - mouseX) > hoverMove || Math.abs(y - mouseY) > hoverMove) 
	    {
	    	mouseX = x; mouseY = y;  lastMouseTime = time;	    	
	    }
	    else if (time >= lastMouseTime + hoverTimeMs)
	    {
	    	// Tooltip for the hovered setting
	    	AbstractSlot entry = findEntryAt(x, y);
	    	
	    	// Only sliders have descriptions, so mode buttons and empty space draw no tooltip.
	    	if (entry == null || !(entry instanceof SettingSlider)) return;    
	    	
	    	String [] description = ((SettingSlider)entry).setting.getDescription(); 		    	
	    	    	
	    	if (description != null) 
	    	{	
	    		Collection lines = wrapLines(description, tooltipWidth - tooltipPad * 2);
	    		int textHeight = 11;
	    		// Uses 11 pixels per line plus padding. For example, 3 lines give 33 + 10 = 43.
	    		int tooltipHeight = lines.size() * textHeight + tooltipPad * 2;
	        	int boxLeft = (g >> 1) - (tooltipWidth / 2);
	        	int boxTop = h - tooltipHeight - 2;
	        	
	        	// The drawn box adds another 10 pixels below tooltipHeight.
	        	a(boxLeft, boxTop, boxLeft + tooltipWidth, boxTop + tooltipHeight + tooltipPad * 2, 0xE0000000);
	            
	        	// Draw hint lines
	        	int lineIdx = 0;
	        	Iterator iLine = lines.iterator();
	        	
	        	while (iLine.hasNext())
	        	{
	        		l.b((String) iLine.next(), 
	        				boxLeft + tooltipPad, boxTop + tooltipPad + lineIdx * textHeight, 0xDDDDDD);
	        		lineIdx += 1;	        		
	        	}
	    	}	       
        } 
    }
	
	/**
	 * Returns the mode or setting control at the given screen position, or null.
	 */
	private AbstractSlot findEntryAt(int screenX, int screenY) 
	{	
    	Iterator iLine = modeList.iterator();    	
       	while (iLine.hasNext())
       	{
       		AbstractSlot which = (AbstractSlot)iLine.next();       		
       		if (which.isMouseOver(screenX, screenY))
       			return which;
       	}    	
    			
    	// Sliders count only when visible, so hidden sliders of other groups never catch the
    	// hover. Mode buttons are checked first.
    	iLine = settingList.iterator();    	
       	while (iLine.hasNext())
       	{
       		AbstractSlot which = (AbstractSlot)iLine.next();       		
       		if (which.isVisible())       		
       			if (which.isMouseOver(screenX, screenY))
       				return which;
       	}       	
       	
       	return null;
	}
	
	/**
	 * Wraps each line to the given width.
	 */
	private Collection wrapLines(String[] lines, int width) 
	{
		ArrayList wrapped = new ArrayList();
		
		// Collects, in order, the pieces that each description line yields at the given width.
		for (String line : lines)
			wrapped.addAll(l.c(line, width));
		
		return wrapped;
	}
	
	@Override
    public void b()
    {
		// Saves only when dirty. super.b() runs in either case.
		if (dirty)
			ConfigFile.saveConfig(new File(CameraStudio.modFolder, CameraStudio.CONFIG_FILE_NAME));
		
		super.b();
    }
};
