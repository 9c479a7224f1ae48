/*
 * Pairs the picker's presenter, which keeps its view and offers a keyword search and a load of all
 * sessions, with a view that receives the results through showResults.
 */
package com.valsalio.global.ui.activity.forward;

import java.util.List;

import app.ui.contract.MvpView;
import com.valsalio.global.base.BasePresenter;

public interface SelectRecentForwardContract {
    abstract class Presenter extends BasePresenter<View2> {
        public Presenter(View2 view) {
            this.view = view;
        }

        public abstract void searchSessions(String keyword);

        public abstract void loadAllSessions();
    }

    interface View2 extends MvpView {
        void showResults(String keyword, List<Object> mobiles);
    }
}
