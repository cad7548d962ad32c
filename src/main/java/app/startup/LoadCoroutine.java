/*
 * Coroutine body that hands the captured InitResponse to ServerLoader as a successful load and
 * then fires NetworkConfig.initCallback. create builds a fresh copy bound to a new continuation.
 * invoke runs that copy straight through with Unit, since the body never suspends.
 */
package app.startup;

import com.mirarex.vpn.allconnect.bean.InitResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class LoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final InitResponse response;

   public LoadCoroutine(final InitResponse response, final Continuation continuation) {
      super(2, continuation);
      this.response = response;
   }

   @Override
   public final Continuation create(final Object value, final Continuation continuation) {
      return new LoadCoroutine(this.response, continuation);
   }

   @Override
   public final Object invoke(final Object scope, final Object continuation) {
      LoadCoroutine coroutine = (LoadCoroutine) this.create(scope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // A failed result is rethrown here, before any loader state changes.
      ResultKt.throwOnFailure(result);
      // Always reports TRUE; ServerLoader.onLoadResult still checks the response's return code
      // before it stores any settings.
      ServerLoader.getInstance().onLoadResult(Boolean.TRUE, response);
      NetworkConfig.initCallback.invoke();
      return Unit.INSTANCE;
   }
}
