// Stand-in for the OTP text view library's (in.aabhasjindal.otptextview) listener: any change, and a complete code.
package in.aabhasjindal.otptextview;

public interface OTPListener {
    void onInteractionListener();

    void onOTPComplete(String otp);
}
