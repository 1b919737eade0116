// Stand-in for the AndroidX data-binding runtime's DataBindingUtil: setContentView sets the layout,
// then binds it with the binding class named after the layout (activity_advice -> ActivityAdviceBinding
// in <app package>.databinding), through that class's static bind(View).
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        String className = activity.getPackageName() + ".databinding."
                + bindingName(activity.getResources().getResourceEntryName(layoutId));
        try {
            Class<?> bindingClass = Class.forName(className, true, activity.getClassLoader());
            Method bind = bindingClass.getMethod("bind", View.class);
            @SuppressWarnings("unchecked")
            T binding = (T) bind.invoke(null, root);
            return binding;
        } catch (InvocationTargetException e) {
            // bind's own failure (a missing view) is passed on as it is
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot bind layout with " + className, e);
        }
    }

    // activity_advice -> ActivityAdviceBinding
    private static String bindingName(String layoutName) {
        StringBuilder sb = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (part.isEmpty()) {
                continue;
            }
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.append("Binding").toString();
    }
}
