/*
 * Binds the three view fields of a ReportTabLayoutFragment to views looked up by id in a source,
 * and clears them again. bind creates an InnerUnbinder whose constructor finds each required view,
 * checks its type and assigns it to the target; unbind nulls the same fields and drops the target
 * reference.
 */
package com.garvarex.tutor.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garvarex.tutor.R;
import com.garvarex.tutor.view.LineChartView;

public class ReportTabLayoutFragment$$ViewBinder<T extends ReportTabLayoutFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ReportTabLayoutFragment> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field name is handed to the finder so a lookup that fails can name the
            // field it was meant for.
            target.tvQaNumber = finder.findRequiredViewAsType(source, R.id.tv_qa_number, "field 'tvQaNumber'", TextView.class);
            target.tvAccuracyRate = finder.findRequiredViewAsType(source, R.id.tv_accuracy_rate, "field 'tvAccuracyRate'", TextView.class);
            target.lineChartView = finder.findRequiredViewAsType(source, R.id.line_chart_view, "field 'lineChartView'", LineChartView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Once target is nulled below, a second unbind call finds null here and throws, so
            // each binder unbinds at most once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvQaNumber = null;
            target.tvAccuracyRate = null;
            target.lineChartView = null;

            this.target = null;
        }
    }
}
