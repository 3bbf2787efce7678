/*
 * Typed view binding for the app_widget layout. The inflate methods build the layout and hand it
 * to bind. bind checks that the required child view is present and wraps the root. The root
 * FrameLayout also serves as widgetContainer, so those two references point at the same view.
 */
package uni.hc2024.com_connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.hc2024.com_connect.R;

public final class AppWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView widgetBackground;

  @NonNull
  public final FrameLayout widgetContainer;

  private AppWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView widgetBackground,
      @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.widgetBackground = widgetBackground;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params; the view is added by hand
    // afterwards, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump past the return straight to the shared error
    // path below.
    missingId: {
      id = R.id.widget_background;
      ImageView widgetBackground = ViewBindings.findChildViewById(rootView, id);
      if (widgetBackground == null) {
        break missingId;
      }

      // The container is the root itself, so this cast throws ClassCastException if the root is
      // not a FrameLayout.
      FrameLayout widgetContainer = (FrameLayout) rootView;

      return new AppWidgetBinding((FrameLayout) rootView, widgetBackground, widgetContainer);
    }
    // The full resource name appears in the message, for example
    // "uni.hc2024.com_connect:id/widget_background" when the background image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
