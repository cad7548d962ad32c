/*
 * Wraps a plain Function0 as a Kotlin two-argument suspend lambda, so it can run where a suspend
 * lambda is expected and return the block's value. invoke builds a fresh copy bound to the given
 * continuation and runs invokeSuspend with Unit, which rethrows a failed incoming result and
 * otherwise calls the block directly with no suspension point. create ignores its first argument.
 */
package app.settings;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class SuspendInvokeResult<T> extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<? extends T> block;

    public SuspendInvokeResult(final Function0<? extends T> block, final Continuation completion) {
        super(2, completion);
        this.block = block;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        return this.block.invoke();
    }

    @Override
    public final Continuation create(final Object value, final Continuation completion) {
        return new SuspendInvokeResult<Object>(block, completion);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((SuspendInvokeResult<?>) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
