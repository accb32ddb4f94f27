package app.support;

/** A component built from four inputs, two option sources and a store. */
public final class BundleComponent {
    public final InputSource[] inputs;
    public final OptionSource[] options;
    public final ConfigStore store;

    public BundleComponent(InputSource first, InputSource second, InputSource third, InputSource fourth,
            OptionSource fifth, OptionSource sixth, ConfigStore store) {
        this.inputs = new InputSource[]{first, second, third, fourth};
        this.options = new OptionSource[]{fifth, sixth};
        this.store = store;
    }
}
