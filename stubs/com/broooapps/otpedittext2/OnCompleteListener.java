// Stand-in for the OtpEditText library's (com.broooapps.otpedittext2) listener: told the code once it is complete.
package com.broooapps.otpedittext2;

public interface OnCompleteListener {
    void onComplete(String value);
}
