package app.otp;

/** Told of each tick of an OTP countdown and of its end. */
public interface CountdownListener {
    void onTimerTick(long millisUntilFinished);

    void onTimerFinished();
}
