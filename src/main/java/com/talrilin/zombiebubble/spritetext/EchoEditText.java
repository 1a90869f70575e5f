/*
 * A mostly hidden single-line text field that carries keyboard input between the game's native
 * code and the Android soft keyboard. Native-facing methods such as setText, setMode,
 * showInputKeyboard and hideInputKeyboard may be called off the UI thread, so they post their work
 * through the activity's runOnUiThread. Every edit reaches native code through the text watcher,
 * and the Done action or a Back key press reports a finished entry through
 * Natives.nativeTextEnter. Each new instance replaces the static mSingleton and the static input
 * manager, and showInputKeyboard focuses mSingleton.
 */
package com.talrilin.zombiebubble.spritetext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talrilin.zombiebubble.Natives;
import com.talrilin.zombiebubble.gptouchplus.GpTouchActivity;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class EchoEditText extends EditText{
    
    /**
     * Set by the constructor to the newest instance; showInputKeyboard focuses and opens the
     * keyboard for this one rather than for the instance it was called on.
     */
    public static EchoEditText mSingleton = null;
    private static final String TAG = "EchoEditText";

    public String mFormat = new String();
    
    /**
     * Mode codes accepted by setMode; INPUT_MODE_MAX has no case there and changes nothing.
     */
    public static final int INPUT_MODE_ENG = 0;
    public static final int INPUT_MODE_NUMBER = 1;
    public static final int INPUT_MODE_SPECIAL = 2;
    public static final int INPUT_MODE_KOR = 3;
    public static final int INPUT_MODE_EMAIL = 4;
    public static final int INPUT_MODE_PHONE = 5;
    public static final int INPUT_MODE_MAX = 6;
    
    private boolean mInputModeChangable = true;
    private boolean mInputPasswordMode = false;
    private static InputMethodManager mInputManager;
    
    /**
     * Tracks the visibility last applied by the keyboard methods; they compare against it before
     * posting, so a repeated show or hide call after the first one has run posts nothing.
     */
    private int mVisible = View.INVISIBLE;
    /**
     * Replaced with 8 by the constructor.
     */
    private int mMaxTextSize = 10;
    GpTouchActivity mActivity = null;
    
    public EchoEditText(GpTouchActivity activity) {
        super(activity);
        this.mActivity = activity;
        mSingleton = this;
        
        setBackgroundResource(android.R.color.transparent);
        setOnEditorActionListener( mEditorActionListener);
        addTextChangedListener(mTextWatcher);

        // No extract UI stops the keyboard from covering the screen with its own full-screen
        // editor in landscape; Done is the action mEditorActionListener handles.
        this.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE );
        this.setVisibility(mVisible);

        // Static, so each new instance replaces the manager that all instances use.
        mInputManager = (InputMethodManager)this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Goes through runOnUiThread, so when built off the UI thread the Korean mode is applied
        // later, not before the constructor returns.
        setMode(INPUT_MODE_KOR);
        // Installs the character filter together with an 8-character length cap.
        setMaxTextSize(8);
    }

    /**
     * Bytes from native code are decoded as KSC5601, the text is replaced and the cursor is put
     * after the last character; replacing the text fires the watcher, so the new text is also sent
     * back through Natives.getTextEdit.
     */
    public void setText(final byte[] text) {
        this.mActivity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    String buffer = new String(text,"KSC5601");
                    int textLength = buffer.length();
                    EchoEditText.this.setText(buffer);
                    EchoEditText.this.setSelection(textLength);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    
    public void setMaxTextSize(int size)
    {
        mMaxTextSize = size;
        // Replaces the whole filter array, so the character filter has to be listed again; filters
        // run in order, character check first, then the length cap, which trims an insertion that
        // would pass the limit, e.g. with size 8 and 6 characters present, a 4-character paste
        // keeps only 2.
        this.setFilters(new InputFilter[] {filterKorEng, new InputFilter.LengthFilter(mMaxTextSize)});
    }
    
    /**
     * Passing false only records the flag; the input type and transformation set by an earlier
     * true call stay in place.
     */
    public void setPasswordMode(boolean password)
    {
        mInputPasswordMode = password;
        if(mInputPasswordMode == true)
        {
            this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.setTransformationMethod(new PasswordTransformationMethod());
        }
        
    }
    
    public void setFormat(String format){
        mFormat = format;
    }
    
    public String getFormat(){
        return mFormat;
    }
    
    public void setChangable(boolean change){
        mInputModeChangable = change;
    }
    
    public void setEnable(boolean enable){
        if(enable == true)
            showInputKeyboard();
        else
            hideInputKeyboard();
    }
    
    /**
     * Maps a mode code to an input type and, for the text modes, a private IME option string for
     * keyboards that understand it. setInputType replaces the whole type, so it also drops a
     * password variation set by setPasswordMode. Number, phone and email modes set no private
     * options, so whatever string an earlier mode set stays.
     */
    public void setMode(final int mode){
        
        this.mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                switch(mode)
                {
                    case INPUT_MODE_KOR:
                    {
                        setInputType(InputType.TYPE_CLASS_TEXT);
                        setPrivateImeOptions("defaultInputmode=korea");
                    }
                    break;
                    case INPUT_MODE_ENG:
                    {

                        setInputType(InputType.TYPE_CLASS_TEXT);
                        setPrivateImeOptions("defaultInputmode=english");
                    }
                    break;
                    case INPUT_MODE_NUMBER:
                    {
                        setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    break;
                    case INPUT_MODE_PHONE:
                    {
                        setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                    break;
                    case INPUT_MODE_SPECIAL:
                    {
                        setInputType(InputType.TYPE_CLASS_TEXT);
                        setPrivateImeOptions("defaultInputmode=symbol=true");
                    }
                    break;
                    case INPUT_MODE_EMAIL:
                    {
                        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    }
                    default: break;
                }
            }
        });

    }
    
    /**
     * Checks mVisible on the calling thread and posts only when the field is not yet shown; inside
     * the runnable it makes the view visible and focuses mSingleton before asking for the
     * keyboard, since showSoftInput acts on a focused view.
     */
    public void showInputKeyboard()
    {
        if(mVisible != View.VISIBLE)
        {
            this.mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mVisible = View.VISIBLE;
                    setVisibility(mVisible);
                    mSingleton.requestFocus();
                    mInputManager.showSoftInput(mSingleton, 0);
                }
            });
        }
    }
    
    
    /**
     * Mirrors showInputKeyboard: the mVisible check skips the post when already hidden, and the
     * keyboard is closed by this view's window token rather than through the focused view.
     */
    public void hideInputKeyboard()
    {
        if(mVisible != View.INVISIBLE)
        {
            this.mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mVisible = View.INVISIBLE;
                    setVisibility(mVisible);
                    mInputManager.hideSoftInputFromWindow(getWindowToken(), 0);
                    requestFocus();
                }
            });
        }
    }

    
    /**
     * Checks each inserted chunk as a whole: unless every character is an ASCII letter, digit,
     * Hangul jamo or Hangul syllable, returning "" drops the entire chunk, while null keeps it as
     * typed. E.g. pasting "ab!" inserts nothing, not "ab".
     */
    InputFilter filterKorEng = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            // 메일, 전화번호 입력은 그 문자를 그대로 받는다
            int type = getInputType();
            if ((type & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE
                    || (type & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                return null;
            }
            Pattern ps = Pattern.compile("^[a-zA-Z0-9\u3131-\u318E\uAC00-\uD7A3]+$");
            if (!ps.matcher(source).matches()) {
                return "";
            }
            return null;
          }
        };

    private static final String ENG_FORMAT_ID="^[a-zA-Z0-9]+$";
    private static final String KOR_FORMAT_ID="";
    private static final String NUM_FORMAT_ID="^[0-9]+$";
    private static final String SPE_FORMAT_ID="^[a-zA-Z0-9$]";
    private static final String MAIL_FORMAT_ID="^(?:\\w+\\.?)*\\w+@(?:\\w+\\.)+\\w+$";
    
          
    /**
     * Done is reported to native code as a finished entry; returning true consumes the action, so
     * the text view's default Done handling does not run.
     */
    private OnEditorActionListener mEditorActionListener = new OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                //text enter
                Natives.nativeTextEnter(0,0);
                handled = true;
            }

            return handled;
        }
    };
    
    /**
     * Only afterTextChanged does work: the full current text, not just the changed range, goes to
     * native code after every change, including changes made by setText.
     */
    private TextWatcher mTextWatcher = new TextWatcher(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) 
        {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) 
        {
        }
        @Override
        public void afterTextChanged(Editable s) 
        {
            String txt = s.toString();
            Natives.getTextEdit(txt);
        }
    };

    // Deliberately skips the default detach handling.
    @Override
    protected void onDetachedFromWindow() {

    } 
    
    /**
     * Keys arrive here before the input method sees them; a Back key down is reported to native
     * code as a finished entry and consumed, so the keyboard does not act on it, while the up
     * event and all other keys take the default path.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) { 
        boolean result = false; 

        if(event.getAction()==KeyEvent.ACTION_DOWN){
            switch(keyCode){ 
                case KeyEvent.KEYCODE_BACK:
                    Natives.nativeTextEnter(0,0);
                    result = true; 
                break; 
                default : 
                    result = super.onKeyPreIme(keyCode, event); 
                    break; 
                } 
            } else {
                result = super.onKeyPreIme(keyCode, event); 
                } 
        return result; 
        } 
    /**
     * Left empty, so ending a batch edit runs none of the base view's handling.
     */
    @Override
    public void onEndBatchEdit() {

    }

    /**
     * Completions offered by the input method are ignored.
     */
    @Override
    public void onCommitCompletion(CompletionInfo text) {

    } 
    

}
