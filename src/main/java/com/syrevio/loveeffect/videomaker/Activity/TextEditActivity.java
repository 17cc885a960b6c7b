/*
 * Sets up a text editing screen: an edit field, a row of option buttons that each get their own
 * listener, an opacity seek bar and three pickers for font, text color and background color.
 * onCreate reads the two color palettes from array resources into static arrays and lists font
 * files from assets. It wires each picker list to a listener through ItemClickListener. showPanel
 * keeps one of four option panels visible, starting with the font style panel, and the static
 * hideKeyboard can be called with the activity from outside.
 */
package com.syrevio.loveeffect.videomaker.Activity;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrevio.loveeffect.videomaker.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ColorAdapter;
import app.adapter.ColorPickerAdapter;
import app.adapter.FontAdapter;
import app.listener.TextAlphaSeekListener;
import app.listener.TextColorPickListener;
import app.listener.TextColorSelectListener;
import app.listener.TextDoneClickListener;
import app.listener.TextEditApplyClick;
import app.listener.TextEditSecondApplyClick;
import app.listener.TextFontPickListener;
import app.listener.TextSaveClickListener;
import app.listener.TextShadowClickListener;
import app.listener.TextStyleClickListener;
import app.ui.pageflip.ItemClickListener;

import java.io.IOException;

public class TextEditActivity extends AppCompatActivity {
    public static Bitmap bitmap;
    /**
     * Static palettes rebuilt from resources on each onCreate, so any code reading them sees the
     * colors from the latest creation.
     */
    public static int[] backgroundColor;
    public static int[] textColor;
    public EditText editText;
    public String[] fontNames;
    public LinearLayout editLayout;
    public boolean textChanged;
    public LinearLayout fontLayout;
    public RecyclerView fontRecyclerView;
    public RecyclerView backgroundRecyclerView;
    public RecyclerView textColorRecyclerView;
    public LinearLayout shadowLayout;
    public LinearLayout textBackgroundLayout;
    public LinearLayout textEditShadowLayout;
    public LinearLayout textFont;
    public LinearLayout textEditSaveLayout;
    public LinearLayout textEditBackgroundLayout;
    public LinearLayout textEditColorLayout;
    public LinearLayout textEditFont;
    public LinearLayout textEditShadow;
    public LinearLayout textEditOpacityLayout;
    public AppCompatSeekBar textSeekBar;


    /**
     * Does nothing when no view has focus. Otherwise it asks the input method service to hide the
     * keyboard bound to that view's window, with 0 for no extra flags.
     */
    public static void hideKeyboard(TextEditActivity textEditActivity) {
        View currentFocus = textEditActivity.getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) textEditActivity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }


    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_edit);
        this.editText = (EditText) findViewById(R.id.dEditText);
        this.textFont = (LinearLayout) findViewById(R.id.dFontStyleLiner);
        this.fontLayout = (LinearLayout) findViewById(R.id.dEditTextLiner);
        // showPanel acts on these fields, so the panel each field controls is the view id assigned
        // here; for example, shadowLayout holds dTextBgLstLiner.
        this.textBackgroundLayout = (LinearLayout) findViewById(R.id.dShadowOpacityLiner);
        this.shadowLayout = (LinearLayout) findViewById(R.id.dTextBgLstLiner);
        this.editLayout = (LinearLayout) findViewById(R.id.dTextColorLiner);
        this.textEditShadowLayout = (LinearLayout) findViewById(R.id.dTextOpacityLiner);
        this.backgroundRecyclerView = (RecyclerView) findViewById(R.id.dBackgroundRecycle);
        this.textColorRecyclerView = (RecyclerView) findViewById(R.id.dTextColorRecycle);
        this.fontRecyclerView = (RecyclerView) findViewById(R.id.dFontStyleRecycle);
        this.textSeekBar = (AppCompatSeekBar) findViewById(R.id.dOpacitySeekBar);
        this.textEditOpacityLayout = (LinearLayout) findViewById(R.id.dOpacity);
        this.textEditSaveLayout = (LinearLayout) findViewById(R.id.dSave);
        this.textEditBackgroundLayout = (LinearLayout) findViewById(R.id.dBackground);
        this.textEditColorLayout = (LinearLayout) findViewById(R.id.dColor);
        this.textEditFont = (LinearLayout) findViewById(R.id.dFont);
        this.textEditShadow = (LinearLayout) findViewById(R.id.dShadow);
        this.textEditOpacityLayout.setOnClickListener(new TextDoneClickListener(this));
        this.textEditSaveLayout.setOnClickListener(new TextSaveClickListener(this));
        this.textEditBackgroundLayout.setOnClickListener(new TextStyleClickListener(this));
        this.textEditColorLayout.setOnClickListener(new TextEditApplyClick(this));
        this.textEditFont.setOnClickListener(new TextEditSecondApplyClick(this));
        this.textEditShadow.setOnClickListener(new TextShadowClickListener(this));
        // Set to 255 before the change listener is attached, so this starting value triggers no
        // callback.
        this.textSeekBar.setProgress(255);
        this.textSeekBar.setOnSeekBarChangeListener(new TextAlphaSeekListener(this));
        this.fontRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Both color grids lay out five swatches per row, so a 12-color palette fills two full
        // rows and two cells of a third.
        this.textColorRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        this.backgroundRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // Each entry is read with getColor and a default of 0, so an undefined entry becomes 0.
        // The TypedArray is recycled once read because it comes from a shared pool.
        TypedArray obtainTypedArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarray);
        textColor = new int[obtainTypedArray.length()];
        for (int i = 0; i < obtainTypedArray.length(); i++) {
            textColor[i] = obtainTypedArray.getColor(i, 0);
        }
        obtainTypedArray.recycle();
        TypedArray obtainTypedArray2 = getApplication().getResources().obtainTypedArray(R.array.textcolorbgarray);
        backgroundColor = new int[obtainTypedArray2.length()];
        for (int i2 = 0; i2 < obtainTypedArray2.length(); i2++) {
            backgroundColor[i2] = obtainTypedArray2.getColor(i2, 0);
        }
        obtainTypedArray2.recycle();
        // The font style panel is the one shown first.
        showPanel(this.textFont);
        try {
            // Names from the fonts folder are prefixed in place, so each entry becomes a path like
            // fonts/<name>. If listing throws, the font list gets no adapter or touch listener and
            // stays empty.
            this.fontNames = getAssets().list("fonts");
            if (this.fontNames != null) {
                for (int i3 = 0; i3 < this.fontNames.length; i3++) {
                    this.fontNames[i3] = "fonts/" + this.fontNames[i3];
                }
                this.fontRecyclerView.setAdapter(new FontAdapter(this.fontNames, this));
                this.fontRecyclerView.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new TextFontPickListener(this)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (textColor != null) {
            this.textColorRecyclerView.setAdapter(new ColorAdapter(textColor));
            this.textColorRecyclerView.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new TextColorPickListener(this)));
        }
        if (backgroundColor != null) {
            this.backgroundRecyclerView.setAdapter(new ColorPickerAdapter(backgroundColor, this));
            this.backgroundRecyclerView.addOnItemTouchListener(new ItemClickListener(getApplicationContext(), new TextColorSelectListener(this)));
        }
    }

    /**
     * Hides the four panels it knows, then shows the given one. textBackgroundLayout and
     * fontLayout are not in that set, so passing one of them also leaves any earlier panel
     * visible.
     */
    public final void showPanel(LinearLayout linearLayout) {
        this.textFont.setVisibility(View.GONE);
        this.editLayout.setVisibility(View.GONE);
        this.shadowLayout.setVisibility(View.GONE);
        this.textEditShadowLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }
}
