package app.style;

import android.graphics.drawable.ColorDrawable;

/**
 * Styles a TemplateView applies to its native ad. A null background keeps the template's own.
 */
public class AdStyles {
    public ColorDrawable background;
}
