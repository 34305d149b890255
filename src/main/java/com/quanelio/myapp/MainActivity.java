/*
 * Sets up the start screen. It makes the window draw behind transparent system bars, rebuilds the
 * sound pool and starts a background music service, and seeds default preferences on the very
 * first launch. It then applies the saved language to the buttons and title. The start button
 * opens the tutorial while the stored "isgamefirsttime" flag is true and Start otherwise. Both the
 * exit button and onDestroy stop the service and release the sound pool.
 */
package com.quanelio.myapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.myapp.tutorial.Tutorial;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds exactly "English" or "Chinese" once onCreate has run, because any other stored value
     * is replaced with "English"; every listener compares against these two strings.
     */
    public static String language;    //设定游戏语言

    //Dots
    public static Dot[] dots = new Dot[15];
    public static Dot[] path = new Dot[40];

    ImageView tutorialButton;
    ImageView bugButton;
    ImageView rateButton;
    TextView titleText;

    //Setting
    public static int pathTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-less window feature is requested right after this and before setContentView,
        // since window features can no longer be requested once content has been added.
        super.onCreate(savedInstanceState);

        //Window
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //Window
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Clearing the translucent flags lets the explicit bar colours below take effect,
                // and the layout flags let the content extend under the status and navigation
                // bars.
                Window w = getWindow();
                w.clearFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//clears the translucent status and navigation bar flags
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(Color.TRANSPARENT);
                w.setNavigationBarColor(Color.TRANSPARENT);
            }
        //Window
        setContentView(R.layout.activity_main);

        //Music
        Music.musicOn();
        // The service started here is stopped again both by the exit button and in onDestroy.
        Intent intentService = new Intent(MainActivity.this,MyService.class);
        startService(intentService); //播放永久背景音

        Button buttonStart = findViewById(R.id.start);
        final Button buttonChangeLanguage = findViewById(R.id.language);
        Button buttonExit = findViewById(R.id.exit);
        tutorialButton = findViewById(R.id.imageView10);
        rateButton = findViewById(R.id.imageView11);
        titleText = findViewById(R.id.textView9);
        bugButton = findViewById(R.id.bug);

        // resolveActivity is checked first, so a device with no app for the view intent shows an
        // error toast instead of throwing from startActivity.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //协调感情的按钮
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.quanelio.myapp");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                if (it.resolveActivity(getPackageManager()) != null) {
                    startActivity(it);

                    // After onCreate, any value other than English can only be Chinese, so the
                    // else branch shows the Chinese text.
                    if (language.equals("English")) {
                        Toast.makeText(MainActivity.this, "Share + Comment", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        Toast.makeText(MainActivity.this, "分享和评价", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(MainActivity.this,"Error!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Opens the tutorial whatever the first-run flag says, unlike the start button.
        tutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intentGame = new Intent(MainActivity.this, Tutorial.class);
                startActivity(intentGame);

            }
        });

        // ACTION_SENDTO with a mailto URI offers only apps that handle that scheme; subject, body
        // and chooser title follow the current language.
        bugButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("mailto:feedback@mail.example");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                if (language.equals("Chinese")){
                    it.putExtra(Intent.EXTRA_SUBJECT, "我找到了错误"); // 主题
                    it.putExtra(Intent.EXTRA_TEXT, "请说明之"); // 正文
                    startActivity(Intent.createChooser(it, "选择邮件应用"));
                }
                else {
                    it.putExtra(Intent.EXTRA_SUBJECT, "I found a bug"); // 主题
                    it.putExtra(Intent.EXTRA_TEXT, "Please describe it"); // 正文
                    startActivity(Intent.createChooser(it, "Email"));
                }
            }
        });

        //First run
        boolean isFirstRun = getSharedPreferences("data", MODE_PRIVATE).getBoolean("isfirsttime", true);
        // The flag defaults to true when absent, so a fresh preference file seeds every setting:
        // the tutorial flag true, language English, pay false and level1 to level13 false.
        // isfirsttime is written false in the same batch, so this runs again only if the file is
        // cleared.
        if (isFirstRun) {
            SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();

            editor.putBoolean("isgamefirsttime",true);
            editor.putBoolean("isfirsttime",false);
            editor.putString("language", "English");
            editor.putBoolean("pay", false);
            editor.putBoolean("level1", false);
            editor.putBoolean("level2",false);
            editor.putBoolean("level3",false);
            editor.putBoolean("level4",false);
            editor.putBoolean("level5",false);
            editor.putBoolean("level6",false);
            editor.putBoolean("level7",false);
            editor.putBoolean("level8",false);
            editor.putBoolean("level9",false);
            editor.putBoolean("level10",false);
            editor.putBoolean("level11",false);
            editor.putBoolean("level12",false);
            editor.putBoolean("level13",false);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the language read just below already sees English on the first run.
            editor.apply();
        }

        //更改语言
        language = getSharedPreferences("data", MODE_PRIVATE).getString("language", "English");
        // Any stored value other than Chinese falls into the English branch, which also rewrites
        // the static field so later comparisons see only the two known strings.
        if (language.equals("Chinese")){
            buttonChangeLanguage.setText(R.string.chinese_language);
            buttonStart.setText(R.string.chinese_start);
            buttonExit.setText(R.string.chinese_exit);
            titleText.setText(R.string.title_chinese);
        }else{
            buttonStart.setText(R.string.start);
            buttonChangeLanguage.setText(R.string.language);
            buttonExit.setText(R.string.exit);
            titleText.setText(R.string.title_english);
            language = "English";
        }

        //更改按钮（触摸）
        buttonStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Swaps the background while the finger is down and restores it on release;
                // returning false leaves the event unconsumed so the click listener still fires.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.round_exit_button);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.round_button);
                }
                return false;
            }
        });

        buttonChangeLanguage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.round_exit_button);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.round_button);
                }
                return false;
            }
        });

        //开始游戏
        buttonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reread on every click, so a value changed after onCreate is picked
                // up; a missing key counts as true and opens the tutorial.
                boolean GameFirstTime = getSharedPreferences("data", MODE_PRIVATE).getBoolean("isgamefirsttime", true);
                if (GameFirstTime) {
                    Intent intentGame = new Intent(MainActivity.this, Tutorial.class);
                    startActivity(intentGame);
                }
                else{
                    Intent intentGame = new Intent(MainActivity.this, Start.class);
                    startActivity(intentGame);
                }
            }
        });

        //更改语言
        buttonChangeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the language: updates all four texts and the static field, and persists
                // the choice so onCreate restores it after a restart.
                if (language.equals("English")) {
                    buttonChangeLanguage.setText(R.string.chinese_language);
                    buttonStart.setText(R.string.chinese_start);
                    buttonExit.setText(R.string.chinese_exit);
                    language = "Chinese";

                    titleText.setText(R.string.title_chinese);

                    SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                    editor.putString("language", "Chinese");
                    editor.apply();
                } else {
                    buttonStart.setText(R.string.start);
                    buttonChangeLanguage.setText(R.string.language);
                    buttonExit.setText(R.string.exit);
                    language = "English";

                    titleText.setText(R.string.title_english);

                    SharedPreferences.Editor editor = getSharedPreferences("data", MODE_PRIVATE).edit();
                    editor.putString("language", "English");
                    editor.apply();
                }
            }
        });

        //退出游戏
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleanup runs before System.exit because ending the process means lifecycle
                // callbacks such as onDestroy are not run afterwards.
                Intent intent = new Intent(MainActivity.this, MyService.class);
                stopService(intent);

                Music.musicRelease();
                System.exit(1);
                finish();
            }
        });

    }

    //检查答案
    public static boolean checkAnswer() {

        // Returns true only when every non-null entry of dots is pressed. Null slots are skipped,
        // so an array with no dots at all counts as answered. With dots[0] and dots[1] set and
        // only dots[0] pressed, the loop returns false at dots[1].
        for (Dot dot : dots)
        {
            if (dot != null) {
                if (!dot.isPressed) {
                    return false;
                }
            }

        }

        return true;

    }

    @Override
    protected void onDestroy() {

        // Repeats the exit button's cleanup for when the activity is destroyed some other way;
        // musicRelease does nothing harmful when the pool is already null.
        Intent intent = new Intent(MainActivity.this, MyService.class);
        stopService(intent);

        Music.musicRelease();

        super.onDestroy();
    }

}
