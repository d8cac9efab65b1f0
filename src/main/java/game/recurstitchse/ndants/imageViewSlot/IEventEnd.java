package game.recurstitchse.ndants.imageViewSlot;

import android.widget.ImageView;

public interface IEventEnd {
    void eventEnd(int image, int rotateCount, ImageView eventImage);
}
