package app.ads;

/**
 * Holds two display flags, both false until set.
 */
public class BlockNumberResult {
    private boolean showFlag;
    private boolean showNameCode;

    public boolean getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean isShowFlag) {
        this.showFlag = isShowFlag;
    }

    public boolean getShowNameCode() {
        return showNameCode;
    }

    public void setShowNameCode(boolean isNameCodeShow) {
        this.showNameCode = isNameCodeShow;
    }
}
