// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable library, whose native
// decoder Robolectric cannot load): decodes the GIF's first frame with BitmapFactory and shows it
// still, without animation.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super(decodeFirstFrame(assets, assetName));
    }

    private static Bitmap decodeFirstFrame(AssetManager assets, String assetName) throws IOException {
        try (InputStream in = assets.open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Could not decode " + assetName);
            }
            return bitmap;
        }
    }
}
