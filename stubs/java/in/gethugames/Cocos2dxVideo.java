/* Replacement for the cocos2d-x video extension (not served): plays "vidPath" full screen until it completes. */
package in.gethugames;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

public class Cocos2dxVideo extends Activity implements MediaPlayer.OnCompletionListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		setContentView(video);
		video.setOnCompletionListener(this);
		video.setVideoPath(getIntent().getStringExtra("vidPath"));
		video.start();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		finish();
	}
}
