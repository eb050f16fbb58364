/*
 * Shows a greeting card for a member's party-join anniversary from a CheckPartyDateBean passed in
 * the launching Intent, with looping background music. onCreate sets the layout, then initViews
 * looks up the widgets, starts the music, loads the avatar and fills the name and message texts;
 * onDestroy stops and releases the player.
 */
package com.example.module.main.anniversary;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.module.common.base.BaseActivity;
import com.example.module.main.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ECardActivity extends BaseActivity {

    private ImageView musicPlayIv, headerIv;
    private TextView headNameTv, nameTv, contentTv;

    private CheckPartyDateBean checkPartyDateBean;

    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecard);
        initViews();
        initListener();

    }



    public void initViews() {
        musicPlayIv = (ImageView) findViewById(R.id.musicPlayIv);
        headerIv = (ImageView) findViewById(R.id.headerIv);
        headNameTv = (TextView) findViewById(R.id.headNameTv);
        nameTv = (TextView) findViewById(R.id.nameTv);
        contentTv = (TextView) findViewById(R.id.contentTv);

        if (getIntent() != null) {
            // Music starts before the bean is read; stopVoice in onDestroy is what releases this
            // player.
            playMusic();

            checkPartyDateBean = (CheckPartyDateBean) getIntent().getSerializableExtra("CheckPartyDateBean");
            Glide.with(this)
                  .load("https://www.api-host.example/" + checkPartyDateBean.getImg())
                  .error(R.drawable.avatar)
                  .diskCacheStrategy(DiskCacheStrategy.RESULT)
                  .into(headerIv);
            headNameTv.setText(checkPartyDateBean.getName());
            nameTv.setText("    亲爱的" + checkPartyDateBean.getName() + "：");
            contentTv.setText("    今天是你的政治生日，" + changeTimeFormat(checkPartyDateBean.getPartyDate()) + "你光荣的加入中国共产党，在这神圣的日子里，组织向您致以节日的问候！希望您时刻牢记自己是一个共产党员，注重党性修养，增强党员意识，不负党的重任，践行入党誓言，永葆共产党员的先进本色！");
        }


    }

    public void initListener() {
        musicPlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    public void playMusic() {
        // A new player is created on each call; the looping flag keeps it playing until stopVoice
        // runs.
        mMediaPlayer = MediaPlayer.create(ECardActivity.this, R.raw.annversary);
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    /**
     * 停止语音播放
     */
    public void stopVoice() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // Nulling the field after release keeps a second stopVoice call from touching a
            // released player.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }



    /**
     * Reformats a timestamp for the card text, e.g. "2016-07-01 08:30:00" becomes "2016年07月01日";
     * if parsing fails the value stays 0 and the epoch instant is formatted in the device time
     * zone.
     */
    public String changeTimeFormat(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        long date = 0;
        try {
            date = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(new Date(date));
    }

    @Override
    public void onDestroy() {
        stopVoice();
        super.onDestroy();
    }

}
