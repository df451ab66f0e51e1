package unnamed;

/**
 * Presenter that BaseActivity and BasePresentFragment build in createPresenter and detach when they
 * are destroyed. It holds the view it was attached to until detach.
 */
public class ActivityPresenter {
    private Object view;

    public void attach(Object view) {
        this.view = view;
    }

    public Object getView() {
        return view;
    }

    public void detach() {
        view = null;
    }
}
