/*
 * Keeps an EditText holding a number that starts with 1 in a spaced 3-4-4 form and shows the clear
 * view while it has text; any other first character empties the field and hides that view.
 * beforeTextChanged saves the old length so afterTextChanged can tell typing from deleting. Every
 * setText below fires this watcher again, so the rules also run on their own output.
 */
package app.elrira.code.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class PhoneNumberWatcher implements TextWatcher{
	
	private EditText editText;
	private View clearView;
    int prevLength=0;  
    int currLength=0;
    private TextChangeListener changeCallback;
	
	public PhoneNumberWatcher(EditText editText,View clearView){
		this.editText=editText;
		this.clearView=clearView;
	}
	public PhoneNumberWatcher(EditText editText,View clearView,TextChangeListener changeCallback){
		this.editText=editText;
		this.clearView=clearView;
		this.changeCallback=changeCallback;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		prevLength=s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(changeCallback!=null){
			changeCallback.onTextChange(s);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String phoneText=editText.getText().toString();  
        currLength=phoneText.length();  
        if(!TextUtils.isEmpty(s.toString())&&s.toString().substring(0, 1).equals("1")){  
            // A pasted 13812345678 gets a space at index 3, then at index 8 (shifted by the first
            // space), giving 138 1234 5678.
            if(!phoneText.contains(" ")&&phoneText.replace(" ", "").length()==11){ //11位号码一次性填入时，按3-4-4补全空格
                StringBuilder spacedPhone=new StringBuilder(phoneText);  
                spacedPhone.insert(3, " ");
                spacedPhone.insert(3+5, " ");
                editText.setText(spacedPhone.toString());  
                editText.setSelection(editText.getText().length());  
            }else{  
                if(currLength>prevLength){  
                    // Lengths 4 and 9 are where a separator is due while typing: 1381 becomes 138
                    // 1 and 138 12345 becomes 138 1234 5.
                    if(phoneText.length()==4||phoneText.length()==9){  
                        editText.setText(new StringBuffer(phoneText).insert(phoneText.length()-1, " ").toString());  
                        editText.setSelection(editText.getText().length());  
                    }else if(phoneText.replace(" ", "").length()>11){  
                        editText.setText(phoneText.replaceAll(" ", "").substring(0, 11));  
                        editText.setSelection(editText.getText().length());  
                    }  
                }else if(phoneText.endsWith(" ")){  
                    editText.setText(new StringBuffer(phoneText).delete(currLength-1, currLength).toString());  
                    editText.setSelection(editText.getText().length());  
                }  
            }  
            if(!TextUtils.isEmpty(s)&&s.length() > 0){
                clearView.setVisibility(View.VISIBLE);
            }else{
                clearView.setVisibility(View.INVISIBLE);
            }  
        }else{  
            if(!TextUtils.isEmpty(s.toString())){
                s.replace(0, phoneText.length(), "");  
            }  
            clearView.setVisibility(View.INVISIBLE);
        }  
	}
	
	public interface TextChangeListener{
		
		public void onTextChange(CharSequence s);
	}

}
