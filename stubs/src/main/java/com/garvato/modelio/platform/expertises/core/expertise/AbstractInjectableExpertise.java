// Stand-in for the maker's expertise library ("platform" variant): an expertise whose configuration points
// are classes, made (no-argument constructor) and given their provider on request.
package com.garvato.modelio.platform.expertises.core.expertise;

import com.garvato.modelio.expertises.core.expertise.IConfigurationPoint;
import java.util.LinkedHashMap;
import java.util.Map;
import org.eclipse.swt.graphics.Image;

public abstract class AbstractInjectableExpertise implements IExpertise {
    private final String id;

    private String label;

    private String tooltip;

    private Image icon;

    private Map<Class<?>, Class<?>> points;

    public AbstractInjectableExpertise(String id) {
        this.id = id;
    }

    /** Declares the configuration points with addConfigurationPoint; called once, on the first request. */
    public abstract void initConfigurationPoints();

    protected <T extends IConfigurationPoint> void addConfigurationPoint(Class<T> type, Class<? extends T> implementation) {
        this.points.put(type, implementation);
    }

    @Override
    public <T extends IConfigurationPoint> T getConfigurationPoint(Class<T> type) {
        if (this.points == null) {
            this.points = new LinkedHashMap<>();
            initConfigurationPoints();
        }
        Class<?> impl = this.points.get(type);
        if (impl == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<?> c = impl.getDeclaredConstructor();
            c.setAccessible(true);
            T point = type.cast(c.newInstance());
            point.initializeProvider(this);
            return point;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + impl.getName(), e);
        }
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getTooltip() {
        return this.tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public Image getIcon() {
        return this.icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }
}
