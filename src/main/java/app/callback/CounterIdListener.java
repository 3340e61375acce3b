/*
 * Lets a screen report its current counter ID and be told when another one is chosen.
 */
package app.callback;

public interface CounterIdListener {
   String getCounterID();

   void onCounterIdSelected(String counterId);
}
