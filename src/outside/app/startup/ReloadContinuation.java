/*
 * Holds ReloadHelper.reload's working values between suspensions in step, source, result and
 * state. On resume it stores the result, sets the top bit of state, and calls reload again with
 * itself as the continuation.
 */
package app.startup;

import data.ServerConfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {
   public int step;
   public ServerConfig source;
   public Object result;
   public int state;

   @Override
   public final Object invokeSuspend(final Object result) {
      this.result = result;
      this.state |= Integer.MIN_VALUE;
      return ReloadHelper.reload(0, null, this);
   }

   public ReloadContinuation(final Continuation continuation) {
      super(continuation);
   }
}
