package app.ads;

/**
 * Holds two display flags, both false until set, and the outcome of a save: whether the number
 * was stored, the name it is listed under and, when it was already listed, which list holds it.
 */
public class BlockNumberResult {
    private boolean showFlag;
    private boolean showNameCode;
    private boolean success;
    private String name;
    private boolean inWhiteList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isInWhiteList() {
        return inWhiteList;
    }

    public void setInWhiteList(boolean inWhiteList) {
        this.inWhiteList = inWhiteList;
    }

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
