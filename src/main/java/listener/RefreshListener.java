/*
 * Discards every refresh callback it receives: each method here has an empty body, so drag
 * progress, heights, finish results, the no-more-data flag and RefreshState transitions are all
 * ignored. It can be passed wherever an f_2 is required. Since none of these methods is final, a
 * subclass can override only the callbacks it cares about and inherit empty handling for the rest.
 */
package listener;

import androidx.annotation.NonNull;

import cg.c_2;
import cg.d_2;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.refresh.f_2;

public class RefreshListener implements f_2 {
    @Override
      public void b(c_2 kernel, int height, int maxDragHeight) {
      }

      @Override
      public void c(c_2 kernel, boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
      }

      @Override
      public void d(d_2 footer, boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
      }

      @Override
      public void e(@NonNull cg.f_2 refreshEvent) {
      }

      @Override
      public void g(d_2 footer, boolean noMoreData) {
      }

      @Override
      public void h(@NonNull cg.f_2 refreshEvent) {
      }

      @Override
      public void i(c_2 kernel, int height, int maxDragHeight) {
      }

      @Override
      public void l(@NonNull cg.f_2 refreshEvent, @NonNull RefreshState old, @NonNull RefreshState state) {
      }

      @Override
      public void m(d_2 footer, int height, int maxDragHeight) {
      }

      @Override
      public void n(c_2 kernel, boolean success) {
      }

      @Override
      public void o(d_2 footer, int height, int maxDragHeight) {
      }
}
