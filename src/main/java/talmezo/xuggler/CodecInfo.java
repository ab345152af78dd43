package talmezo.xuggler;

import java.util.ArrayList;
import java.util.List;

import com.xuggle.xuggler.ICodec;

/**
 * Report lines about the codecs the video recorder can pick. The list is modifiable, so callers
 * may append to it.
 */
public class CodecInfo
{
    // Indexed by the VIDEO_CODEC setting, as VideoRecorder picks them.
    private static final ICodec.ID[] VIDEO_CODECS = { ICodec.ID.CODEC_ID_H264, ICodec.ID.CODEC_ID_FFV1, ICodec.ID.CODEC_ID_FFVHUFF };
    private static final ICodec.ID[] AUDIO_CODECS = { ICodec.ID.CODEC_ID_AAC, ICodec.ID.CODEC_ID_MP3 };

    public static List getCodecInfo()
    {
        final List info = new ArrayList();
        info.add("");
        for (int i = 0; i < VIDEO_CODECS.length; i++)
        {
            info.add("Video codec " + i + ": " + describe(VIDEO_CODECS[i]));
        }
        for (ICodec.ID id : AUDIO_CODECS)
        {
            info.add("Audio codec: " + describe(id));
        }
        return info;
    }

    private static String describe(final ICodec.ID id)
    {
        try
        {
            final ICodec codec = ICodec.findEncodingCodec(id);
            return id + " -> " + (codec == null ? "not available" : codec.getName() + " (" + codec.getLongName() + ")");
        }
        catch (Exception ex)
        {
        }
        return id + " -> error";
    }
}
