/*
 * Plays one audio file, or a byte range of it, for an Activity, pausing another music app first
 * and later asking it to resume through a broadcast command. Callers set the source with setInfo
 * or the setters. They then either call onStart() to prepare and play at once, or call onPrepare()
 * and later onPlay(). While playing, a runnable on m_Handler reports the position to the
 * OnMp3PlayListener every 100 ms. Completion, some errors and finish() stop playback, give up
 * audio focus, ask the other player to resume and send Media_StopPaly to the constructor's
 * handler, which is kept in a static field with the context.
 */
package com.valtaren.babygoap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MediaPlayback {
	private MediaPlayer mMediaPlayer = null;					//播放器
	private AudioManager mAudioManager = null;				//音频管理器

	private int mMaxDuration;
	/**
	 * Static, so getContext() returns the context of the most recently constructed instance for
	 * every instance.
	 */
	private static Context mContext = null; // 取得 Context
	private boolean mPlaying = false;	   // 播放/暂停
	/**
	 * An mLength of 0 plays the whole file at mPath; any other value plays mLength bytes starting
	 * at byte mOffset.
	 */
	private long			 mLength;
	private long			mOffset;
	private String			mPath;
	
	/**
	 * Set only by pause() and cleared by start() and the stop path; a pause caused by focus loss
	 * does not set it.
	 */
	private boolean bPause = false;
	
	
	
	private OnMp3PlayListener m_mp3Callback;   
	
	Handler m_Handler = new Handler() {
	};
	
	/**
	 * Polls the position while mPlaying is true; it reposts itself only when a callback is set, so
	 * with no listener the loop ends after its first run.
	 */
	Runnable mRunnable = new Runnable() {
		public void run() {
		
			if (!mPlaying)
				return;
		
			if(m_mp3Callback != null)
			{
				m_mp3Callback.onCallback(mMediaPlayer.getCurrentPosition());
				m_Handler.postDelayed(mRunnable, Min_Duration_Timer);
			}
		}
	};
	
	public static final int Min_Duration_Timer			= 100;
	public static final int Media_StopPaly					= 2001;
	public static final int Media_StopAllOnDemand		= 2002;
	public static final int Media_StopOnDemand			= 2003;
	
	private static Handler mHandler = null;

	
	/**
	 * The context must be an Activity, since it is cast for setVolumeControlStream; the volume
	 * keys then adjust the music stream.
	 */
	public MediaPlayback(Context context, Handler handler)
	{
		mContext = context;
		mHandler = handler;

		((Activity)mContext).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// 获得AudioManager
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		
		initMediaPlayer();
	}

	public void initMediaPlayer()
	{
		mMediaPlayer = new MediaPlayer();
		// The callback gets -1 as an end marker before finish() stops playback and hands it back
		// to the other app.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mAudioManager.abandonAudioFocus(focusChangeListener);
				if(m_mp3Callback != null)
				{
					m_mp3Callback.onCallback(-1);
				}
				finish();
			}
		});

		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				boolean isHandled = true;
		        // Returning false for any other code makes MediaPlayer go on to call the
		        // completion listener, so those errors also end in finish().
		        switch (what) {
	            case -38:
	            	// 播放器在无效状态下被调用
	            	finish();
	                break;

	            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
	            {
	            	// 当系统的mediaserver进程停止运行时，将出现此错误。
	            	finish();
					mAudioManager.abandonAudioFocus(focusChangeListener);
	                break;
	            }

	            default:
	            	isHandled = false;
	            	break;
		        }

				return isHandled;
			}
		});

		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			@Override
			public void onPrepared(MediaPlayer mp) {
			}
		});
	}
	
	public static Context getContext()
	{
		return mContext;
	}

	public static final String CMDNAME = "command";
	public static final String SERVICECMD = "com.android.music.musicservicecommand";
	public static final String CMDPLAY = "play";
	public static final String CMDPAUSE = "pause";
	public static final String CMDNEXT = "next";
	public static final String CMDPREVIOUS = "previous";
	public static final String CMDSTOP = "stop";	
	
	private boolean mMusicIsPlaying = false;						// 音乐正在播放
	private boolean mMusicIsPlayingBackup = false;						// 音乐正在播放备份

  private int mMode;							  //播放回调模式
 
  /**
   * The command travels under the extra key CMDNAME; with neither flag set no broadcast goes out,
   * so commands follow only a start that found music active.
   */
  private void RemoteCtrlMusicPlayer(String cmd) {  
	  // 仅在其他音乐正在播放或曾在播放时才控制
      if (mMusicIsPlaying || mMusicIsPlayingBackup) {  
          Intent intent = new Intent(SERVICECMD);  
          intent.putExtra(CMDNAME, cmd);  
          mContext.sendBroadcast(intent);  
      }
  }

  /**
   * Shared stop bookkeeping: the 'other music was playing' flag is copied into the backup so a
   * later resume still fires, and mPlaying is cleared only in mode 0, so in other modes the
   * position runnable keeps reporting.
   */
  private void onStop() 
  {
	  if(mMediaPlayer != null)
	  {
		  mAudioManager.abandonAudioFocus(focusChangeListener);
	  }
	  
	  if (mMusicIsPlaying) 
	  {
		  mMusicIsPlayingBackup = true;
	  }
	  
	  if( mMode == 0)
	  {
		  mPlaying = false;
	  }
	  
	  bPause = false;
  }	
  
  /**
   * Stops the player; with isCont, a new thread waits 200 ms and then asks the other music app to
   * play again unless playback restarted meanwhile.
   */
  public void onStop(final boolean isCont) 
  {
	 
	  if(mMediaPlayer != null)
	  {
		  mMediaPlayer.stop();
	  }
	  
	  onStop();
	  
	  if(isCont)
	  {
		  new Thread()
			{
				public void run() 
				{
		  			try {
		  				Thread.sleep(200); 
		  				// mPlaying still true here means a new onStart or onPlay began, or the
		  				// mode is non-zero, so the other app is left paused.
		  				if(!mPlaying)
		  				{
		  					RemoteCtrlMusicPlayer(CMDPLAY);
		  				}
		  			}catch (Exception e) {	} 
		  		};
		  	}.start();
	  }
  }	  

  /**
   * Pauses other music, takes audio focus and plays the configured source at once; if focus is
   * refused nothing is played and mPlaying is unchanged.
   */
  public void onStart() 
  {
	  // Non-short-circuit OR: music active now, or remembered from an earlier stop, marks the
	  // other app as one to resume later.
	  mMusicIsPlaying = mAudioManager.isMusicActive() | mMusicIsPlayingBackup;
	  RemoteCtrlMusicPlayer(CMDPAUSE);
	  mMusicIsPlayingBackup = false;
	  
	  int result = mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
	  try 
	  {
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
		{
				mMediaPlayer.reset();

				if(mLength == 0)
				{
					mMediaPlayer.setDataSource(mPath);
				}
				else
				{
					ParcelFileDescriptor pf = ParcelFileDescriptor.open(new File(mPath), ParcelFileDescriptor.MODE_READ_ONLY);
					mMediaPlayer.setDataSource(pf.getFileDescriptor(), mOffset,mLength);
					// The descriptor can be closed once setDataSource has returned; the player no
					// longer needs it.
					pf.close();
				}
				
				// Set before prepare so the runnable posted below sees it; an exception from
				// prepare clears it again in the catch blocks.
				mPlaying = true;
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);
				// prepare() blocks the calling thread until the source is ready.
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				
				m_Handler.post(mRunnable);
	    }
	  } 
	  catch (IOException e) 
	  {
		  mPlaying = false;
	  }
	  catch (IllegalArgumentException e) 
	  {
		  mPlaying = false;
	  }
  }
  
  /**
   * First half of a two-step start: readies the source without playing it, so onPlay() can start
   * it later, and caches the duration for getDuration().
   */
  public void onPrepare() 
  {
	  mMusicIsPlaying = mAudioManager.isMusicActive() | mMusicIsPlayingBackup;
	  RemoteCtrlMusicPlayer(CMDPAUSE);
	  mMusicIsPlayingBackup = false;
	  
	  int result = mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
	  
	  if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
	  {
		  
		  try {
				mMediaPlayer.reset();
				if(mLength == 0)
				{
					mMediaPlayer.setDataSource(mPath);
				}
				else
				{
					ParcelFileDescriptor pf = ParcelFileDescriptor.open(new File(mPath), ParcelFileDescriptor.MODE_READ_ONLY);
					mMediaPlayer.setDataSource(pf.getFileDescriptor(), mOffset,mLength);
					pf.close();
				}
				
				mMediaPlayer.prepare();
			} catch (IOException e) {
				Log.e("MediaPlayback","IOException");
				return;
			} catch (IllegalArgumentException e) {
				Log.e("MediaPlayback","IllegalArgumentException");
				return;
			}
	  }
	  
	  // Reached also when focus was refused and nothing was loaded here.
	  mMaxDuration = mMediaPlayer.getDuration();
  }
  
 
  /**
   * Starts a player readied by onPrepare(); the focus request's result is not checked, so it plays
   * even if focus is refused.
   */
  public void onPlay() 
  {
	  mPlaying = true;
	  requestFocus();
	  mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	  mMediaPlayer.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);
	  mMediaPlayer.start();
		
	  m_Handler.post(mRunnable);	  
  } 
  
  /**
   * A null name plays the default notification sound. isAsset=true reads strFileName from assets,
   * otherwise it is treated as a path. No audio focus is requested here.
   */
  public void onStart(String strFileName, boolean isAsset)  
  {
	mMusicIsPlaying = mAudioManager.isMusicActive() | mMusicIsPlayingBackup;
	RemoteCtrlMusicPlayer(CMDPAUSE);
	mMusicIsPlayingBackup = false;
	
	try {
		mMediaPlayer.reset();
		Uri ringURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// Data-source errors are only printed here; the player is then left idle, prepare() below
		// throws IllegalStateException, and the outer catch clears mPlaying.
		try
		{
			if(strFileName == null)
			{ 
				mMediaPlayer.setDataSource(getContext(), ringURI);
			}
			else
			{
				if(isAsset)
				{
					AssetFileDescriptor assetFd = mContext.getAssets().openFd(strFileName);
					mMediaPlayer.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());  
					assetFd.close();
				}
				else
				{
					mMediaPlayer.setDataSource(strFileName);
				}
			}
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		} 
		catch (SecurityException e) {
			e.printStackTrace();
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		// This path posts no position runnable and sets no wake mode.
		mPlaying = true;
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setLooping(false);
		mMediaPlayer.prepare();
		mMediaPlayer.start();

	} 
	catch (IOException e) {
		mPlaying = false;
	}
	catch (IllegalArgumentException e) {
		mPlaying = false;
	}
	catch (IllegalStateException e) {
		mPlaying = false;
	}
  }
  

  public boolean isPlaying() 
  {
    // True only when this class thinks it is playing and the player agrees; after pause() mPlaying
    // stays set but this returns false.
    return (mMediaPlayer != null && mPlaying) ? mMediaPlayer.isPlaying() : false;
  }
  
  /**
   * Transient loss pauses, ducking lowers volume to 10%, permanent loss stops and gives up focus,
   * and regaining focus restarts playback at full volume.
   */
  AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
	  
	      public void onAudioFocusChange(int focusChange) {
	              if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
	                      // Pause playback
	                      if (mMediaPlayer.isPlaying()) {
	                              mMediaPlayer.pause();
	                      }
	              } else if(focusChange == AudioManager.AUDIOFOCUS_GAIN) {
	                      // Resume playback 
	                      if(mMediaPlayer == null) initMediaPlayer();
	                      else if (!mMediaPlayer.isPlaying()) {
	                              mMediaPlayer.start();
	                      }
	                      mMediaPlayer.setVolume(1.0f, 1.0f);
	              } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
	                      // Stop playback
	                      if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
	                      mAudioManager.abandonAudioFocus(focusChangeListener);
	              } else if(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
	            	  if (mMediaPlayer.isPlaying()) mMediaPlayer.setVolume(0.1f, 0.1f);
	              }
	              
	      }
	  };
  

  public boolean requestFocus()
  {
      // Requests lasting focus on the music stream for this listener; true only when it is
      // granted.
      int result = mAudioManager.requestAudioFocus(focusChangeListener,AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
      if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
            return true;
      }
      return false;
  }
  public boolean abandonFocus()
  {
	  return (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(focusChangeListener));
      
  }
  
  /**
   * Stops and gives up focus, then asks the other music app to resume right away. If mPlaying is
   * false, onStop(true) asks again after 200 ms. Finally the owner is told with Media_StopPaly.
   */
  private void finish()
  {
	  onStop(true);
	  
	  /* resume the music that was playing in another app */
	  RemoteCtrlMusicPlayer(CMDPLAY);
	  
	  if(mHandler != null)
	  {  
      Log.e("scroll", "player mHandler = "+mHandler);
		  mHandler.sendEmptyMessage(Media_StopPaly);
	  }
  } 

  public void setPath(String strPath)
  {
	  mPath = strPath;
  }
  
  public void setOffset(long offset)
  {
	  mOffset = offset;
  }

  public void setLength(long length)
  {
	  mLength = length;
  }
  
  public void setMode(int  mode)
  {
	  mMode = mode;
  }
  
  public void setLooping(boolean looping)
  {
  	mMediaPlayer.setLooping(looping);
  }  
  

  /**
   * Sets the source for onStart() and onPrepare(); a length of 0 plays the whole file and ignores
   * the offset.
   */
  public void setInfo(String strPath, long offset, long length, int mode)
  {
	  mPath = strPath;
	  mOffset = offset;
	  mLength = length;
	  mMode = mode;
  }

  public void seekTo(int off)
  {
	  mMediaPlayer.seekTo(off);  
  }
  
  public void pause()
  {
	  bPause = true;
	  mMediaPlayer.pause();  
  }
  
  public boolean isPause()
  {
	  return bPause;
  }
  

  public void start()
  {
	  bPause = false;
	  mMediaPlayer.start();  
  }
  
  public void release()
  {
	  mMediaPlayer.release();  
  }
  

  public void reset()
  {
	  mMediaPlayer.reset();  
  }
  
  public int getCurrentPosition()
  {
	  return mMediaPlayer.getCurrentPosition();
  }
  
  /**
   * Returns the value cached by onPrepare(), not a fresh query; it is 0 before the first
   * onPrepare() and onStart() does not update it.
   */
  public int getDuration()
  {
	  return mMaxDuration;
  }
  
  public void setMp3Callback(OnMp3PlayListener pListener )
  {
	  m_mp3Callback = pListener;
  }
  
}
