/*
 * Drives an observable integer from one java.util.Timer that ticks every second after a one-second
 * delay, either counting down to zero or counting up. Starting any run cancels the previous timer,
 * so only one task runs at a time.
 */
package io.mmr.android.ouicore.vm;

import io.mmr.android.ouicore.base.vm.State;
import io.mmr.android.ouicore.base.vm.injection.BaseVM;

import java.util.Timer;
import java.util.TimerTask;

public class CounterVM extends BaseVM {

   public State<Integer> num = new State<>(0);

   private Timer timer;

   /**
    * 倒计时
    */
   public void setCountdown(int millis) {
      // Example: setCountdown(5) sets num to 5; after 1 s it is 4, after 5 s 0, and the next tick
      // sees 0 and cancels the timer.
      schedule(millis, new TimerTask() {
         @Override
         public void run() {
            //倒计时
            if (num.getValue() <= 0) {
               timer.cancel();
               timer = null;
               return;
            }
            // Ticks run on the timer's thread, so the value is posted rather than set.
            num.postValue(num.getValue() - 1);
         }
      });
   }

   /**
    * 累加
    */
   public void setIncrease() {
      setIncrease(0);
   }

   /**
    * 累加
    */
   public void setIncrease(int millis) {
      schedule(millis, new TimerTask() {
         @Override
         public void run() {
            //累加
            num.postValue(num.getValue() + 1);
         }
      });
   }

   private void schedule(int millis, TimerTask task) {
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
      timer = new Timer();
      // The millis argument is used as the starting count, not as a delay; setIncrease() therefore
      // starts at 0.
      num.setValue(millis);
      //设定指定任务task,在指定延迟delay后进行固定延迟peroid的执行
      timer.schedule(task, 1000L, 1000L);
   }

   /**
    * Cancels whichever task is running, countdown or increase; num keeps its last value.
    */
   public void stopCountdown() {
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
   }


   @Override
   protected void onCleared() {
      super.onCleared();
      stopCountdown();
   }
}
