/*
 * Plays background music from MIDI tracks kept in one resource and picked by offset, with at most
 * one music player open at a time. playMusic keeps a running player if it already has the same
 * track. Otherwise it closes the old player through stopMusic, loads and prefetches the new one,
 * and applies the shared volume through setVolume before starting it. All state is static, and
 * playMusic does nothing while volume is 0.
 */
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class GameTiming {

    /**
     * Level handed to VolumeControl.setLevel, which MMAPI defines on 0 to 100; the default 0 turns
     * playMusic off until it is raised.
     */
    public static int volume = 0;

    public static Player musicPlayer;

    /**
     * Offset of the loaded track, compared by playMusic so the same track is not reloaded while it
     * plays.
     */
    public static int currentTrack;

    public static final String sfxNames[] = {
        "sound1.wav", "sound2.wav", "sound3.wav"
    };

    public static Player sfxPlayer;

    /**
     * Last VolumeControl found on a music player; setVolume never clears it, so it outlives the
     * player it came from.
     */
    public static VolumeControl volumeControl;

    public GameTiming()
    {
        musicPlayer = null;
        // -1 marks no current track. playMusic never accepts a negative offset, so it cannot match.
        currentTrack = -1;
        sfxPlayer = null;
    }

    private static Player loadTrack(int offset)
        throws Exception
    {
        Player player = GraphicsUtil.loadMidi("music.bin", offset);
        // Realizing and prefetching here takes the loading cost before start is called.
        player.realize();
        player.prefetch();
        return player;
    }

    public static final void setVolume(int level)
    {
        if(musicPlayer == null && sfxPlayer == null)
            return;
        // If several controls are VolumeControls the last one is kept; if none is, the control
        // found earlier is reused.
        Control controls[] = musicPlayer.getControls();
        for(int i = 0; i < controls.length; i++)
            if(controls[i] instanceof VolumeControl)
                volumeControl = (VolumeControl)controls[i];

        if(volumeControl == null)
            return;
        volumeControl.setLevel(level);
    }

    public static final void stopMusic()
    {
        if(musicPlayer != null)
        {
            // Only a started player is stopped, and every player is closed. currentTrack resets
            // only after a successful stop.
            if(musicPlayer.getState() == Player.STARTED)
            {
                try
                {
                    musicPlayer.stop();
                    currentTrack = -1;
                }
                catch(IllegalStateException e)
                {
                    e.printStackTrace();
                }
                catch(MediaException e)
                {
                    e.printStackTrace();
                }
            }
            musicPlayer.close();
            musicPlayer = null;
        }
    }

    public static final void playMusic(int trackOffset, int loopCount)
    {
        // Negative offsets and zero volume are ignored. The same track, if already started, is left
        // playing.
        if(0 <= trackOffset && GameTiming.volume > 0)
            try
            {
                if(musicPlayer != null && trackOffset == currentTrack && musicPlayer.getState() == Player.STARTED)
                    return;
                if(musicPlayer != null)
                    stopMusic();
                musicPlayer = loadTrack(trackOffset);
                currentTrack = trackOffset;
                // Set before start; under MMAPI a count of -1 loops without end.
                musicPlayer.setLoopCount(loopCount);
                setVolume(GameTiming.volume);
                musicPlayer.start();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
    }

}
