/*
 * Keeps MonitorRegistry.collectMonitors' working values across suspension: the iterator, maps,
 * lock, current MonitorType and last value. On resume, invokeSuspend records the value, sets the
 * top bit of label, and re-enters collectMonitors with itself.
 */
package app.state2;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import sync.mutex.MutexLock;

public final class StateContinuation extends ContinuationImpl {
   public Iterator cursor;
   public Map entries;
   public MutexLock result;
   public MonitorType category;
   public Object lastValue;
   public int label;
   public Map cache;
   public final MonitorRegistry owner;
   public Object resumeValue;

   public StateContinuation(final MonitorRegistry owner, final ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(final Object resumeValue) {
      this.resumeValue = resumeValue;
      this.label |= Integer.MIN_VALUE;
      return this.owner.collectMonitors(this);
   }
}
