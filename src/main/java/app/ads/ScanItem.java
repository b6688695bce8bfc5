/*
 * Immutable pair of a path and a score; isHighScore is true only above 10, so a score of exactly
 * 10 is not high.
 */
package app.ads;

public class ScanItem {
    private String mPath;
    private int score;

    public ScanItem(String path, int score) {
        this.mPath = path;
        this.score = score;
    }

    public boolean isHighScore(){
        return score>10;
    }

    public String getPath() {
        return mPath;
    }

    public int getScore() {
        return score;
    }
}
