/*
 * Implements the sticker view's operation listener without adding any code of its own.
 */
package app.ui.pageflip;

import com.syrevio.loveeffect.videomaker.StickerView.StickerView;

public class DefaultStickerListener implements StickerView.OnStickerOperationListener {
}
