package app.di;

@SuppressWarnings("ALL")
public final class AppComponent
    implements I4.a, I4.e_2, K4.a {

  public final AppComponent self = this;

  public final ServiceComponent serviceComponent;

  public final L4.c_2 factory;

  public AppComponent(
      ServiceComponent serviceComponent) {
    this.serviceComponent = serviceComponent;

    // The provider is wrapped once at construction; the final field then reuses that wrapped
    // object for every request.
    this.factory = L4.a.a(new DefaultHolderProvider());
  }
}
