// Stand-in for master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
// (DanmakuFlameMaster): in the library it lays out Spanned text; here spans are not laid out and
// the text is drawn as by SimpleTextCacheStuffer.
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends SimpleTextCacheStuffer {
}
