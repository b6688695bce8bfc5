/*
 * Mutable holder for one directory path, printed by toString as DirBean{dir='...'}.
 */
package app.ads;

public class DirBean {
    String dirPath;

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    @Override
    public String toString() {
        return "DirBean{" +
                "dir='" + dirPath + '\'' +
                '}';
    }
}
