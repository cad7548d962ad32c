/*
 * Same shape as SuspendInvokeResult but for side effects: the wrapped Function0 runs once per
 * invoke, its return value is discarded, and Unit is returned instead. invoke copies the lambda
 * onto the supplied continuation before running it, and invokeSuspend rethrows a failed incoming
 * result before calling the block. The scope argument is ignored.
 */
package app.settings;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class SuspendRunAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 block;

    public SuspendRunAction(final Function0 block, final Continuation completion) {
        super(2, completion);
        this.block = block;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        block.invoke();
        return Unit.INSTANCE;
    }


    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SuspendRunAction(block, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SuspendRunAction) this.create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
