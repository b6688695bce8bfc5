package app.ads;

/**
 * Bounds and limits shared by the bubbles of one ParticleView: bubbles rise from the bottom of a
 * box of width x height that starts offsetY pixels from the top of the view.
 */
public class BubbleEmitter {

    private int width;
    private int height;
    private int maxSize;
    private int speed;
    private int offsetY;

    public int getWidth() {
        return width;
    }

    /**
     * Bubbles read height and offset on every frame, but width, size and speed only when they
     * restart.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * This is the largest bubble diameter in pixels; Bubble treats values below 2 as 2.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * Highest rise speed, in pixels per 100 ms.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getOffsetY() {
        return offsetY;
    }

    /**
     * This is the top of the bubble box, measured from the top of the view.
     */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
