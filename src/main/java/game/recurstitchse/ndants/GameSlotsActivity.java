package game.recurstitchse.ndants;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import game.recurstitchse.ndants.imageViewSlot.IEventEnd;
import game.recurstitchse.ndants.imageViewSlot.SlotsViewSlot;

import java.util.ArrayList;
import java.util.Random;

public class GameSlotsActivity extends AppCompatActivity implements IEventEnd {
    private int money = 0;
    private SharedPreferences saves;
    private int count = 0;
    private TextView moneyText;
    private TextView betText;
    private int bet = 1;
    private ImageView btnSpin;
    private ArrayList<SlotsViewSlot> slots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_slots);
        btnSpin = findViewById(R.id.buttonSpin);
        betText = findViewById(R.id.betTextView);

        slots = new ArrayList<>();
        slots.add((SlotsViewSlot) findViewById(R.id.image));
        slots.add((SlotsViewSlot) findViewById(R.id.image2));
        slots.add((SlotsViewSlot) findViewById(R.id.image3));
        slots.add((SlotsViewSlot) findViewById(R.id.image4));
        slots.add((SlotsViewSlot) findViewById(R.id.image5));
        slots.add((SlotsViewSlot) findViewById(R.id.image6));
        slots.add((SlotsViewSlot) findViewById(R.id.image7));
        slots.add((SlotsViewSlot) findViewById(R.id.image8));
        slots.add((SlotsViewSlot) findViewById(R.id.image9));
        slots.add((SlotsViewSlot) findViewById(R.id.image10));
        slots.add((SlotsViewSlot) findViewById(R.id.image11));
        slots.add((SlotsViewSlot) findViewById(R.id.image12));
        slots.add((SlotsViewSlot) findViewById(R.id.image13));
        slots.add((SlotsViewSlot) findViewById(R.id.image14));
        slots.add((SlotsViewSlot) findViewById(R.id.image15));

        moneyText = findViewById(R.id.moneyTextView);
        this.saves = PreferenceManager.getDefaultSharedPreferences(this);
        this.money = this.saves.getInt("score", 0);

        moneyText.setText(String.valueOf(this.money));
        for (SlotsViewSlot slot : slots) {
            slot.setEventEnd(this);
        }
        btnSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSpin.setEnabled(false);
                for (SlotsViewSlot slot : slots) {
                    slot.setValueRandom(new Random().nextInt(7), 50 + new Random().nextInt(11));
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        View decorView = getWindow().getDecorView();
        if (hasFocus) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void eventEnd(int image, int rotateCount, ImageView eventImage) {
        count++;
        if (count == slots.size()) {
            count = 0;
            SharedPreferences.Editor editor = this.saves.edit();
            int newCoin = new Random().nextInt(500);

            Toast.makeText(this, "+" + newCoin, Toast.LENGTH_SHORT).show();
            this.money += newCoin;
            editor.putInt("score", this.money);
            editor.commit();
            moneyText.setText(String.valueOf(this.money));
            btnSpin.setEnabled(true);
        }
        eventImage.setVisibility(View.INVISIBLE);
    }

    public void minusClick(View view) {
        if (bet > 1) {
            bet--;
            betText.setText(String.valueOf(bet));
        }
    }

    public void plusClick(View view) {
        if (bet < 1000) {
            bet++;
            betText.setText(String.valueOf(bet));
        }
    }

    public void goToHome(View view) {
        finish();
    }

    public void share(View view) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Book of Dead 2");
            String shareMessage = "\nBook of Dead 2\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "game.recurstitchse.ndants" + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
        }
    }
}
