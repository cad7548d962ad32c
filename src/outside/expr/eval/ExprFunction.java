/*
 * Defines a named function whose body is an expression string, parsed once at construction and
 * evaluated on each call. evaluate binds the call's arguments to argNames by position and layers
 * those bindings over the caller's variables. It then runs a fresh Evaluator that keeps the
 * caller's functions, stored values and warning sender. paramNames is only reported through
 * getParameters, and binding uses argNames.
 */
package expr.eval;

import evaluation.EvaluationContext;
import evaluation.FunctionProvider;

import evaluator.Evaluator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import storage.StoredValueProvider;

import variables.CombinedVariableProvider;
import variables.MapVariableProvider;
import variables.VariableProvider;

import evaluable.Expression;
import evaluable.ExpressionContext;
import evaluable.Function;
import evaluable.ValueType;

import warnings.WarningSender;

public final class ExprFunction extends Function {

    public final Expression parser;
    public final String name;
    public final ArrayList paramNames;
    public final ValueType returnType;
    public final ArrayList argNames;

    public ExprFunction(String name, ArrayList paramNames, ValueType returnType, ArrayList argNames, String value) {
        this.name = name;
        this.paramNames = paramNames;
        this.returnType = returnType;
        this.argNames = argNames;
        parser = new Expression(value);
    }

    @Override
    public Object evaluate(EvaluationContext ctx, ExpressionContext expressionContext, List args) {
        int index = 0;
        // LinkedHashMap keeps argument order. With a repeated name the later argument wins, so
        // names [x, x] with args [1, 2] bind x to 2.
        Map map = new LinkedHashMap();
        Iterator iterator = argNames.iterator();
        while (iterator.hasNext()) {
            Object argName = iterator.next();
            int nextIndex = index + 1;
            // index turns negative only after int overflow, which throwIndexOverflow reports by
            // throwing.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // args needs at least as many items as argNames, or get throws, and extra args are
            // ignored. For example, names [a, b] with args [3, 4, 5] give {a=3, b=4}.
            map.put((String) argName, args.get(index));
            index = nextIndex;
        }

        // Only the variable provider changes, combining the caller's with the argument map; the
        // other three pass through as they are.
        return new Evaluator(new EvaluationContext(
                new CombinedVariableProvider((VariableProvider) ctx.variableProvider, new MapVariableProvider(map)),
                (FunctionProvider) ctx.functionProvider,
                (StoredValueProvider) ctx.storedValueProvider,
                (WarningSender) ctx.warningSender
        ), 18).eval(parser);
    }

    @Override
    public List getParameters() {
        return paramNames;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ValueType getResultType() {
        return returnType;
    }

    @Override
    public boolean isPure() {
        // Always reported as not pure, whatever the body expression is.
        return false;
    }

}
