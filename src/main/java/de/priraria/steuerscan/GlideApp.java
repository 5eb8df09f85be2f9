package de.priraria.steuerscan;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The entry point Glide's annotation processor writes for {@code @GlideModule(glideName = "GlideApp")}
 * ({@link ThumbnailGlideModule}), with the member the app calls. Requests go through
 * {@link Glide}, which is set up by {@code com.bumptech.glide.GeneratedAppGlideModuleImpl}.
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static RequestManager with(@NonNull Context context) {
    return Glide.with(context);
  }
}
