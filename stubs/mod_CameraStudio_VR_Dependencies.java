/**
 * Marker class of the video recorder's dependency pack: CameraStudio.init enables recording only
 * when it finds this class beside the media writer (here the Xuggler stand-in under com.xuggle).
 */
public class mod_CameraStudio_VR_Dependencies
{
}
