// Stand-in for master.flame.danmaku.danmaku.loader.IllegalDataException (DanmakuFlameMaster):
// the danmaku data could not be loaded.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(String message) {
        super(message);
    }
}
