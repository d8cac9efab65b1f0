package game.recurstitchse.ndants.imageViewSlot;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import game.recurstitchse.ndants.R;

public class SlotsViewSlot extends FrameLayout {
    private static int ANIMATION_DURATION = 200;
    int result = 0;
    ImageView currImageView;
    IEventEnd eventEnd;
    ImageView nextImageView;
    int oldResult = 0;

    public SlotsViewSlot(Context context) {
        super(context);
        init(context);
    }

    public SlotsViewSlot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.slots_view_slot, this);
        this.currImageView = getRootView().findViewById(R.id.currentImage);
        this.nextImageView = getRootView().findViewById(R.id.nextImage);
        this.nextImageView.setTranslationY(getHeight());
    }

    public void setValueRandom(int image, int rotateCount) {
        this.currImageView.setVisibility(View.VISIBLE);
        this.currImageView.animate().translationY(-getHeight()).setDuration(ANIMATION_DURATION).start();
        this.nextImageView.setTranslationY(this.nextImageView.getHeight());
        this.nextImageView.animate().translationY(0.0f).setDuration(ANIMATION_DURATION).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                SlotsViewSlot.this.setImage(SlotsViewSlot.this.currImageView, SlotsViewSlot.this.oldResult % 7);
                SlotsViewSlot.this.currImageView.setTranslationY(0.0f);
                if (SlotsViewSlot.this.oldResult != rotateCount) {
                    SlotsViewSlot.this.setValueRandom(image, rotateCount);
                    SlotsViewSlot.this.oldResult++;
                    return;
                }
                SlotsViewSlot.this.result = 0;
                SlotsViewSlot.this.oldResult = 0;
                SlotsViewSlot.this.setImage(SlotsViewSlot.this.nextImageView, image);
                SlotsViewSlot.this.eventEnd.eventEnd(image % 7, rotateCount, SlotsViewSlot.this.currImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void setImage(ImageView imageView, int value) {
        if (value == 0) {
            imageView.setImageResource(R.drawable.img_1);
        } else if (value == 1) {
            imageView.setImageResource(R.drawable.img_2);
        } else if (value == 2) {
            imageView.setImageResource(R.drawable.img_3);
        } else if (value == 3) {
            imageView.setImageResource(R.drawable.img_4);
        } else if (value == 4) {
            imageView.setImageResource(R.drawable.img_5);
        } else if (value == 5) {
            imageView.setImageResource(R.drawable.img_6);
        } else {
            imageView.setImageResource(R.drawable.img_7);
        }
        imageView.setTag(value);
        this.result = value;
    }

    public int getValue() {
        return this.result;
    }

    public void setEventEnd(IEventEnd eventEnd) {
        this.eventEnd = eventEnd;
    }
}
