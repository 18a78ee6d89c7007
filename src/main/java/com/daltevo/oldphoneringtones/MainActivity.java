/*
 * Shows a three-column grid of phone icons, each paired by index with a bundled sound. Tapping an
 * icon plays its sound through one shared MediaPlayer, and a long press opens a dialog whose
 * checked boxes make that sound the system ringtone, notification or alarm. A seek bar drives the
 * music stream volume, and a switch sets looping on the current player. When onCreate finds a
 * connection, it downloads an XML list of other apps into apps, preferring ones whose package is
 * not installed, and the back button's exit dialog shows four of them as tappable tiles. A banner
 * ad is added on resume when online.
 */
package com.daltevo.oldphoneringtones;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Implements OnClickListener so the rows and buttons of the long-press dialog all route to this
 * activity's onClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    RecyclerView phoneRecycler;
    RingtoneAdapter adapter;
    /**
     * Icon drawables; index i shares its grid cell with ringtoneIds index i, and the grid size
     * comes from ringtoneIds, so this list must be at least as long.
     */
    ArrayList<Integer> phoneIconIds = new ArrayList<>(Arrays.asList(R.drawable.phone1, R.drawable.phone2, R.drawable.phone3, R.drawable.phone4, R.drawable.phone5, R.drawable.phone6, R.drawable.phone7, R.drawable.phone8, R.drawable.phone9, R.drawable.phone10, R.drawable.phone11, R.drawable.phone12, R.drawable.phone13, R.drawable.phone14, R.drawable.phone15));
    /**
     * Set only by a long press, and read by applyRingtoneSettings to pick the sound resource; a
     * plain tap leaves it unchanged.
     */
    int selectedPosition;
    /**
     * The item layout currently highlighted; null until the first tap or long press, and its
     * background is cleared on completion, dialog Save and dialog Cancel.
     */
    RelativeLayout selectedView = null;
    /**
     * Raw sound resources indexed by grid position; its size is the adapter's item count.
     */
    ArrayList<Integer> ringtoneIds = new ArrayList<>(Arrays.asList(R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5, R.raw.sound6, R.raw.sound7, R.raw.sound8, R.raw.sound9, R.raw.sound10, R.raw.sound11, R.raw.sound12, R.raw.sound13, R.raw.sound14, R.raw.sound15));
    AudioManager audioManager;
    SeekBar soundSeekBar;
    /**
     * The one current player; each tap releases it and replaces it with a new player for the
     * tapped sound.
     */
    MediaPlayer mediaPlayer;
    /**
     * Kept in a field so the same instance can be reattached to each new player.
     */
    MediaPlayer.OnCompletionListener completionListener;
    Switch loopSwitch;
    /**
     * Player-level volume from the two levels below, separate from the stream volume the seek bar
     * sets.
     */
    float volume;
    int maxLevel = 10;
    int minLevel = 5;
    /**
     * Reused by both the no-internet dialog and the long-press option dialog; the latest one
     * created replaces the previous reference.
     */
    Dialog optionDialog;
    /**
     * These three are assigned in openDialogOption and are null before the first long press.
     */
    CheckBox ringtoneCheckBox;
    CheckBox notificationCheckBox;
    CheckBox alarmCheckBox;
    Toolbar toolbar;
    ConnectionChecker connectionChecker;
    /**
     * Installed package names, compared against the text after "=" in each app URL by
     * loadUndowloadedApp.
     */
    public ArrayList<String> installedPackages = new ArrayList<String>();
    /**
     * Display size in pixels, read once in onCreate and used to size grid cells and dialogs.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Captured once in onCreate; onResume and the menu read this value rather than checking the
     * connection again.
     */
    boolean isOnline;
    Dialog exitDialog;
    /**
     * Built in onCreate and shared by the four exit-dialog tiles.
     */
    Animation pulseAnimation;
    /**
     * Filled only by the Volley response; it stays empty when offline or when the request or
     * parsing fails, and the exit dialog needs at least four entries.
     */
    ArrayList<AppItem> apps = new ArrayList<AppItem>();
    String xmlUrl = "https://apps.example/tools1.xml";


    /**
     * Returns the text of the first child node of the first matching tag; a missing or empty tag
     * throws NullPointerException, which onResponse's catch absorbs, dropping the whole list.
     */
    private static String getNodeText(String tag, Element element) {
        return element.getElementsByTagName(tag).item(0).getChildNodes().item(0).getNodeValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));

        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);

        context = this;


        connectionChecker = new ConnectionChecker(this);
        //Check the status of Internect Connection
        isOnline = connectionChecker.isConnectingToInternet();
        // Pixel dimensions of the default display at creation time.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        loopSwitch = (Switch) findViewById(R.id.loopswitch);

        phoneRecycler = (RecyclerView) findViewById(R.id.phone_recycler);
        phoneRecycler.setHasFixedSize(true);
        // Three columns, so fifteen sounds fill five rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Starts with a player for the first sound so that the tap handler's isPlaying and release
        // calls have a player to act on before any tap.
        mediaPlayer = MediaPlayer.create(this, R.raw.sound1);
        // With maxLevel 10 and minLevel 5 this is log(5)/log(10), about 0.699, applied to both
        // channels.
        volume = (float) (Math.log(maxLevel - minLevel) / Math.log(maxLevel));
        mediaPlayer.setVolume(volume, volume);
        soundSeekBar = (SeekBar) findViewById(R.id.soundSeekBar);
        phoneRecycler.setLayoutManager(gridLayoutManager);
        // Caches as many off-screen views as there are icons, so scrolled-away cells keep their
        // bound state.
        phoneRecycler.setItemViewCacheSize(phoneIconIds.size());

        adapter = new RingtoneAdapter();
        phoneRecycler.setAdapter(adapter);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Range is the music stream's maximum and the start point its current level; setProgress
        // runs before the listener is attached, so it does not write the level back.
        soundSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        soundSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        soundSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change sets the music stream volume directly, with flags 0 so no
                // system volume UI is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        loopSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a playing track is changed here; a stopped one picks up the switch state at
                // the next tap.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.setLooping(isChecked);

                }
            }
        });
        // Attached to the player created above and to each player a tap makes; a looping track
        // never completes, so this does not run while looping.
        mediaPlayer.setOnCompletionListener(completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Toast.makeText(context, "Finsh", Toast.LENGTH_SHORT).show();
                // Clears the highlight of the finished item and rebinds the grid.
                if (selectedView != null) {
                selectedView.setBackgroundDrawable(null);
                adapter.notifyDataSetChanged();
                }

            }
        });

        // Scales from full size down to 90% around the view's center.
        pulseAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        pulseAnimation.setDuration(300);

        pulseAnimation.setInterpolator(new LinearInterpolator());

        pulseAnimation.setRepeatCount(Animation.INFINITE);

        // With infinite repeat in reverse mode, each 300 ms pass shrinks then the next grows back,
        // giving a steady pulse.
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        // The app list is requested only when a connection existed at creation.
        if (isOnline)
            xmlParsingUsingVolley(xmlUrl);

    }

    /**
     * For each checked box, sets that system default to an android.resource URI built from this
     * package and the raw resource id at selectedPosition; several boxes can be applied in one
     * call.
     */
    private void applyRingtoneSettings() {
        if (ringtoneCheckBox.isChecked()) {
            Log.e("info ", " Ringtone is Selected");
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_RINGTONE, Uri.parse("android.resource://com.daltevo.oldphoneringtones/" + ringtoneIds.get(selectedPosition)));
        }
        if (notificationCheckBox.isChecked()) {
            Log.e("Info ", " Notification is selected");
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_NOTIFICATION, Uri.parse("android.resource://com.daltevo.oldphoneringtones/" + ringtoneIds.get(selectedPosition)));
        }
        if (alarmCheckBox.isChecked()) {
            Log.e("info ", "Alarm is slected");
            RingtoneManager.setActualDefaultRingtoneUri(this,
                    RingtoneManager.TYPE_ALARM, Uri.parse("android.resource://com.daltevo.oldphoneringtones/" + ringtoneIds.get(selectedPosition)));
        }
    }
    /**
     * Makes the banner row visible, shrinks its spacer, then builds a smart banner with the ad
     * unit id from resources and loads it; any exception is caught and ignored.
     */
    private void loadBannerAd(){
        try{
            LinearLayout bannerMain= (LinearLayout) findViewById(R.id.banner_lay);
            bannerMain.setVisibility(View.VISIBLE);
            RelativeLayout bannerSpace= (RelativeLayout) findViewById(R.id.bannerspace_main);
            // SplashScreen.dpToPx converts 5 dp to pixels for the spacer height.
            bannerSpace.getLayoutParams().height= SplashScreen.dpToPx(5);
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_id));
            FrameLayout bannerFrame= (FrameLayout) findViewById(R.id.banner_main);
            // Once this view is added, the frame's child count is nonzero, which stops onResume
            // from adding a second banner.
            bannerFrame.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            Log.e("adview",mAdView.getAdUnitId());

        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isOnline is the value taken in onCreate, not rechecked here; the banner is added on the
        // first resume only, while its frame is still empty.
        if (isOnline && ((FrameLayout) findViewById(R.id.banner_main)).getChildCount() == 0) {
            loadBannerAd();
        }
    }

    /**
     * Builds and shows a non-cancelable exit dialog sized from the screen, with four pulsing tiles
     * for the first four downloaded apps and Exit and Cancel buttons.
     */
    public void exit() {

        //Start Exit Dialouge

        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_layout1);
        // Width is 90% of the screen and height the screen minus one twenty-fourth; for 1080 by
        // 1920 that gives 972 and 1840.
        int width = screenWidth - (screenWidth / 10);
        int height = screenHeight - (screenHeight / 24);

        LinearLayout linear1 = (LinearLayout) exitDialog.findViewById(R.id.exitlinear);
        // Integer height divided by 1.3 and truncated; 1840 gives 1415.
        linear1.getLayoutParams().height = (int) (height / 1.3);

        LinearLayout linear442 = (LinearLayout) exitDialog.findViewById(R.id.linear442);
        linear442.getLayoutParams().width = width;
        // Both divisions are integer divisions before scaling: 1840/10 is 184 and 1840/12 is 153,
        // times 4.5 is 688.5, truncated to 688, so 872 in all.
        linear442.getLayoutParams().height = (height / 10) + ((int) ((height / 12) * 4.5));

        LinearLayout linear22 = (LinearLayout) exitDialog.findViewById(R.id.linear22);
        linear22.getLayoutParams().width = width;
        // 153 times 6 gives 918 for the 1840 example.
        linear22.getLayoutParams().height = (height / 12) * 6;

        RelativeLayout real1 = (RelativeLayout) exitDialog.findViewById(R.id.real12);


        // 1840/15 is 122 in integer math, times 1.8 is 219.6, truncated to 219.
        int height_real1 = (int) ((height / 15) * 1.8);

        real1.getLayoutParams().width = width;
        real1.getLayoutParams().height = height_real1;

        RelativeLayout real2 = (RelativeLayout) exitDialog.findViewById(R.id.real22);
        int height_real2 = (int) ((height / 15) * 1.5);

        real2.getLayoutParams().width = width;
        real2.getLayoutParams().height = height_real2;

        View view = exitDialog.findViewById(R.id.view2);
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = (height) / 14;

        ImageView imageFirst = (ImageView) exitDialog.findViewById(R.id.firstImage);
        // A third of the width less 20 pixels, used for both sides of every tile; 972 gives 304.
        int image_width = ((width / 3) - 20);
        imageFirst.getLayoutParams().width = image_width;
        imageFirst.getLayoutParams().height = image_width;

        ImageView secondImage = (ImageView) exitDialog.findViewById(R.id.secondImage);
        secondImage.getLayoutParams().width = image_width;
        secondImage.getLayoutParams().height = image_width;

        ImageView thirdImage = (ImageView) exitDialog.findViewById(R.id.thirdImage);
        thirdImage.getLayoutParams().width = image_width;
        thirdImage.getLayoutParams().height = image_width;

        ImageView fourthImage = (ImageView) exitDialog.findViewById(R.id.fourthImage);
        fourthImage.getLayoutParams().width = image_width;
        fourthImage.getLayoutParams().height = image_width;


        Button btnExit = ((Button) exitDialog.findViewById(R.id.exitImage));
        // The assignment expression yields the value it set, so bwidth and bheight copy the Exit
        // button's size to Cancel; 972 gives 243 by 162.
        int bwidth = btnExit.getLayoutParams().width = width / 4;
        int bheight = btnExit.getLayoutParams().height = width / 6;
        Button btnCancel = ((Button) exitDialog.findViewById(R.id.cancelImage));
        btnCancel.getLayoutParams().width = bwidth;
        btnCancel.getLayoutParams().height = bheight;

        imageFirst.startAnimation(pulseAnimation);
        secondImage.startAnimation(pulseAnimation);
        thirdImage.startAnimation(pulseAnimation);
        fourthImage.startAnimation(pulseAnimation);
        TextView textFirst = (TextView) exitDialog.findViewById(R.id.firstText);
        TextView textsecond = (TextView) exitDialog.findViewById(R.id.secondText);
        TextView textthird = (TextView) exitDialog.findViewById(R.id.thirdText);
        TextView textfourth = (TextView) exitDialog.findViewById(R.id.fourthText);

        // Names and images are set only when at least four apps exist; otherwise the tiles keep
        // their layout defaults.
        if (apps != null && apps.size() >= 4) {
            textFirst.setText(apps.get(0).getAppName());
            textsecond.setText(apps.get(1).getAppName());
            textthird.setText(apps.get(2).getAppName());
            textfourth.setText(apps.get(3).getAppName());
        }

        if (apps != null && apps.size() >= 4) {
            Glide.with(getApplicationContext())
                    .load(apps.get(0).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub).into(imageFirst);

            Glide.with(getApplicationContext())
                    .load(apps.get(1).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub).into(secondImage);

            Glide.with(getApplicationContext())
                    .load(apps.get(2).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub).into(thirdImage);

            Glide.with(getApplicationContext())
                    .load(apps.get(3).getImgUrl())
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub).into(fourthImage);

            // Restarts the pulse after the images are requested.
            imageFirst.startAnimation(pulseAnimation);
            secondImage.startAnimation(pulseAnimation);
            thirdImage.startAnimation(pulseAnimation);
            fourthImage.startAnimation(pulseAnimation);
        }

        // Tile taps are wired only if a connection exists when the dialog opens; otherwise the
        // tiles do nothing.
        if (connectionChecker.isConnectingToInternet()) {
            if (apps != null && apps.size() >= 4) {
                imageFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (apps != null && apps.size() >= 1) {
                            // Opens the app's URL with ACTION_VIEW, letting the system choose the
                            // handling app.
                            Intent marketIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(0).getAppUrl()));
                            startActivity(marketIntent1);

                        }

                    }
                });
            }

            if (apps != null && apps.size() >= 4) {
                secondImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (apps != null && apps.size() >= 2) {
                            Intent marketIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(1).getAppUrl()));
                            startActivity(marketIntent1);

                        }

                    }
                });
            }

            if (apps != null && apps.size() >= 4) {
                thirdImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (apps != null && apps.size() >= 3) {
                            Intent marketIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(2).getAppUrl()));
                            startActivity(marketIntent1);

                        }

                    }
                });
            }
            if (apps != null && apps.size() >= 4) {
                fourthImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (apps != null && apps.size() >= 4) {
                            Intent marketIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(3).getAppUrl()));
                            startActivity(marketIntent1);

                        }

                    }
                });
            }
        }


        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exitDialog.dismiss();
                // Dismisses the dialog before finishing the activity.
                finish();

            }
        });
        // Not cancelable, so only the two buttons close it.
        exitDialog.setCancelable(false);
        exitDialog.show();
    }


    /**
     * Keeps only apps whose id, the text between the first and second "=" of the URL, is not in
     * installedPackages. Each URL must contain "="; for "a?id=x.y" the compared part is "x.y".
     */
    public ArrayList<AppItem> loadUndowloadedApp(ArrayList<AppItem> applist) {
        ArrayList<AppItem> undownloadedApps = new ArrayList<AppItem>();
        if (applist.size() > 0) {
            for (int j = 0; j < applist.size(); j++) {

                // A URL with no "=" throws ArrayIndexOutOfBoundsException here, which onResponse's
                // catch turns into an empty apps list.
                String[] urlParts = applist.get(j).getAppUrl().split("=");
                Log.e("info ", "URl==>" + urlParts[1]);
                if (!installedPackages.contains(urlParts[1])) {
                    undownloadedApps.add(applist.get(j));
                }
            }
        }

        return undownloadedApps;
    }
    /**
     * Shows a rounded message dialog reusing optionDialog; both buttons only close it, OK by
     * dismiss and Cancel by cancel.
     */
    public void no_Internet_Dialouge() {
        optionDialog = new Dialog(this);
        optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionDialog.setContentView(R.layout.dialog_title);
        // 1.2 makes it about 83% of the screen width; 1080 gives 900 pixels.
        optionDialog.getWindow().setLayout((int) (screenWidth / 1.2), ViewGroup.LayoutParams.WRAP_CONTENT);
        optionDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_round);
        optionDialog.show();
        optionDialog.setCancelable(false);
        TextView msg_txt = (TextView) optionDialog.findViewById(R.id.txt_title);
        msg_txt.setText("Sorry No Internet Connection, Please try again later");

        Button btnCancel = (Button) optionDialog.findViewById(R.id.btn_cancel);
        btnCancel.setText("Cancel");
        Button btnOk = (Button) optionDialog.findViewById(R.id.btn_exit);
        btnOk.setText("Ok");
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionDialog.cancel();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the menu, this checks the connection live; without one, or with fewer than four
        // apps, Back simply finishes.
        if (connectionChecker.isConnectingToInternet() && apps.size()>=4) {
            exit();
        } else {
            finish();
        }

    }

    //RecyclerView Adapter
    public class RingtoneAdapter extends RecyclerView.Adapter<RingtoneAdapter.RingtoneViewHolder> {


        @Override
        public RingtoneViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.phoneicon_adapter_item, viewGroup, false);
            return new RingtoneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RingtoneViewHolder holder, final int position) {
            // Sizes follow the screen width; 1080 gives a 360-pixel card with a 270 by 216 image.
            holder.cardView.getLayoutParams().height = screenWidth / 3;
            holder.imageView.getLayoutParams().width = screenWidth / 4;
            holder.imageView.getLayoutParams().height = screenWidth / 5;
            // Glide loads the drawable resource id, with the stub shown while loading or on error.
            Glide.with(context).load(phoneIconIds.get(position))
                    .placeholder(R.drawable.ic_stub)
                    .error(R.drawable.ic_stub)
                    .into(holder.imageView);
            // position is fixed at bind time; each tap replays the sound for that position.
            holder.iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap moves the highlight and plays the sound but does not change
                    // selectedPosition, which only a long press sets.
                    if (selectedView != null) {
                        selectedView.setBackgroundDrawable(null);
                    }
                    holder.iconLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_selected));
                    selectedView = holder.iconLayout;
                    // Stops and releases the previous track before the field is pointed at a new
                    // player for the tapped sound.
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(MainActivity.this, ringtoneIds.get(position));
                    mediaPlayer.setVolume(volume, volume);
                    mediaPlayer.setOnCompletionListener(completionListener);
                    // Loop state comes from the switch at the moment of the tap.
                    mediaPlayer.setLooping(loopSwitch.isChecked());
                    mediaPlayer.start();
                }
            });
            // Records the position, highlights the cell and opens the option dialog; returning
            // true consumes the long press so the tap listener does not also fire.
            holder.iconLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectedPosition = position;
                    if (selectedView != null) {
                        selectedView.setBackgroundDrawable(null);
                    }
                    holder.iconLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_selected));
                    selectedView = holder.iconLayout;
                    openDialogOption();
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // The item count comes from the sound list; phoneIconIds is indexed with the same
            // positions.
            return ringtoneIds.size();
        }

        class RingtoneViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout iconLayout;
            CardView cardView;
            ImageView imageView;

            public RingtoneViewHolder(View itemView) {
                super(itemView);

                iconLayout = (RelativeLayout) itemView.findViewById(R.id.iconRelativeLayoutdc);
                cardView = (CardView) itemView.findViewById(R.id.iconCardView);
                imageView = (ImageView) itemView.findViewById(R.id.ivPic);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Store searches need the connection seen in onCreate; otherwise the no-internet dialog is
        // shown instead.
        if (id == R.id.more) {
            if (isOnline) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("market://search?q=pub:Example+Publisher"));
                startActivity(marketIntent);
            } else {
                no_Internet_Dialouge();

            }
            return true;
        }
        if (id == R.id.action_like) {
            if (isOnline) {
                // Opens this app's own store page, built from getPackageName.
                Intent marketIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));

                startActivity(marketIntent1);

            } else {
                no_Internet_Dialouge();


            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates a fresh non-cancelable dialog on each long press, rebinds the three checkbox fields
     * to its views and routes all five clickable views to onClick.
     */
    public void openDialogOption() {
        optionDialog = new Dialog(this);
        optionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionDialog.setContentView(R.layout.custom_dialog);
        // 1.1 gives about 91% of the screen width; 1080 gives 981 pixels.
        optionDialog.getWindow().setLayout((int) (screenWidth / 1.1), ViewGroup.LayoutParams.WRAP_CONTENT);
        optionDialog.setCancelable(false);
        optionDialog.show();
        ringtoneCheckBox = (CheckBox) optionDialog.findViewById(R.id.ringtoneCheckBox);
        notificationCheckBox = (CheckBox) optionDialog.findViewById(R.id.notificationCheckBox);
        alarmCheckBox = (CheckBox) optionDialog.findViewById(R.id.alarmCheckBox);
        optionDialog.findViewById(R.id.ringtoneLayout).setOnClickListener(this);
        optionDialog.findViewById(R.id.notificationLayout).setOnClickListener(this);
        optionDialog.findViewById(R.id.alrmLayout).setOnClickListener(this);
        optionDialog.findViewById(R.id.txtSave).setOnClickListener(this);
        optionDialog.findViewById(R.id.txtCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows toggle their checkbox; Cancel clears the highlight and closes; Save closes, clears
        // the highlight and applies the checked choices.
        switch (v.getId()) {
            case R.id.ringtoneLayout:
                if (ringtoneCheckBox.isChecked()) {
                    ringtoneCheckBox.setChecked(false);
                } else {
                    ringtoneCheckBox.setChecked(true);
                }
                break;
            case R.id.notificationLayout:
                if (notificationCheckBox.isChecked()) {
                    notificationCheckBox.setChecked(false);
                } else {
                    notificationCheckBox.setChecked(true);
                }
                break;
            case R.id.alrmLayout:
                if (alarmCheckBox.isChecked()) {
                    alarmCheckBox.setChecked(false);
                } else {
                    alarmCheckBox.setChecked(true);
                }
                break;
            case R.id.txtCancel:
                // selectedView was set by the long press that opened this dialog, so it is
                // non-null here.
                selectedView.setBackgroundDrawable(null);
                optionDialog.dismiss();
                break;
            case R.id.txtSave:
                optionDialog.dismiss();
                selectedView.setBackgroundDrawable(null);
                // Runs after dismiss; the checkbox views still hold their state, so the choices
                // are read correctly.
                applyRingtoneSettings();
                break;

        }
    }

    /**
     * Records installed packages, then asynchronously fetches the XML at url and appends the
     * parsed apps to apps on the main thread.
     */
    public void xmlParsingUsingVolley(String url) {
        // Filled before the request is queued so the response's filter can compare against it.
        for (PackageInfo packageInfo : getPackageManager().getInstalledPackages(0))
            installedPackages.add(packageInfo.packageName);

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    // downloaded XML: do not expand entity references
                    documentBuilderFactory.setExpandEntityReferences(false);
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    InputSource inputSource = new InputSource();
                    inputSource.setCharacterStream(new StringReader(response));
                    Document document = documentBuilder.parse(inputSource);
                    // Each app element is expected to hold name, url and image children.
                    NodeList nodeList = document.getElementsByTagName("app");
                    ArrayList<AppItem> listapps = new ArrayList<AppItem>();
                    listapps.clear();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element element = (Element) nodeList.item(i);
                        AppItem appItem = new AppItem();

                        appItem.setAppName(getNodeText("name", element));
                        appItem.setAppUrl(getNodeText("url", element));
                        appItem.setImgUrl(getNodeText("image", element));
                        listapps.add(appItem);
                    }
                    ArrayList<AppItem> applist = loadUndowloadedApp(listapps);
                    // Prefers apps not yet installed when at least four remain, otherwise keeps
                    // the full list; for example six listed with three installed leaves three, so
                    // all six are kept.
                    if (applist.size() >= 4) {
                        // Appends rather than replaces; only one request runs per onCreate.
                        apps.addAll(applist);
                    } else {
                        apps.addAll(listapps);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only timeout and no-connection errors are logged; any other failure is ignored,
                // and apps stays empty.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Log.e(" Network Erroe ", "error_network_timeout");
                }
            }
        });

        // A new request queue is created for this call.
        Volley.newRequestQueue(this).add(request);
    }
}
