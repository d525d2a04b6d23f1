// Stand-in for com.gensee.view.ChatEditText (Gensee live-class SDK, not served by a registry), the chat input box:
// a plain EditText here; emoji are typed into it as Unicode characters.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ChatEditText extends EditText {
    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
