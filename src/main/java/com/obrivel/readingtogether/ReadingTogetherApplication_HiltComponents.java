/*
 * Defines the Dagger component tree that Hilt uses in this app. The SingletonC root installs
 * AppModule and has two children, ServiceC and ActivityRetainedC. ActivityRetainedC owns ActivityC
 * and ViewModelC, ActivityC owns FragmentC and ViewC, and FragmentC owns ViewWithFragmentC. Each
 * parent installs a small builder module: its subcomponents attribute names the child, and its
 * @Binds exposes the child's Builder as Hilt's matching builder interface. The entry-point
 * interfaces on each component let Hilt's component managers fetch those builders, so a child can
 * only be built once its parent exists.
 */
package com.obrivel.readingtogether;

import com.obrivel.readingtogether.di.ActivityModule;
import com.obrivel.readingtogether.di.AppModule;
import com.obrivel.readingtogether.download.FileDownloadViewModel_HiltModules;
import com.obrivel.readingtogether.ui.animation.AnimationAudioBubblingViewModel_HiltModules;
import com.obrivel.readingtogether.ui.animation.AnimationBubblingViewModel_HiltModules;
import com.obrivel.readingtogether.ui.bookdetail.BookDetailInteractionViewModel_HiltModules;
import com.obrivel.readingtogether.ui.bookdetail.BookDetailViewModel_HiltModules;
import com.obrivel.readingtogether.ui.booklist.BookListViewModel_HiltModules;
import com.obrivel.readingtogether.ui.home.HomeViewModel_HiltModules;
import com.obrivel.readingtogether.ui.login.LoginViewModel_HiltModules;
import com.obrivel.readingtogether.ui.main.MainActivity_GeneratedInjector;
import com.obrivel.readingtogether.ui.map.viewmodel.MapBridgeViewModel_HiltModules;
import com.obrivel.readingtogether.ui.map.viewmodel.MapCircleViewModel_HiltModules;
import com.obrivel.readingtogether.ui.map.viewmodel.MapDoubleBubbleViewModel_HiltModules;
import com.obrivel.readingtogether.ui.map.viewmodel.MapFlowViewModel_HiltModules;
import com.obrivel.readingtogether.ui.map.viewmodel.MapMultiFlowViewModel_HiltModules;
import com.obrivel.readingtogether.ui.map.viewmodel.MapTreeViewModel_HiltModules;
import com.obrivel.readingtogether.ui.player.PlayerAudioViewModel_HiltModules;
import com.obrivel.readingtogether.ui.scan.ScanViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * This class contains references to each of the Hilt components that Hilt generates.
 *
 * You should not need to depend on this directly. It is an implementation detail of Hilt.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ReadingTogetherApplication_HiltComponents {
  // Private so the holder is never instantiated; only its nested types are used.
  private ReadingTogetherApplication_HiltComponents() {
  }

  // Root component with application lifetime. Only this component installs AppModule, so those
  // bindings are visible to every component below it. Its interfaces expose the application
  // injector and the builders for the retained and service components.
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          AppModule.class,
          ReadingTogetherApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          ReadingTogetherApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ReadingTogetherApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  // Installed in SingletonC, this registers ServiceC as its child; without it no service component
  // could be built.
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Makes ServiceC.Builder available as ServiceComponentBuilder, the type requested through the
     * entry point SingletonC implements.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  // Service-level child of SingletonC with no modules and no scope annotation, so scoped bindings
  // cannot be installed here.
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  // Registers ActivityRetainedC as a child of SingletonC.
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder as ActivityRetainedComponentBuilder, which SingletonC's
     * builder entry point returns.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  // Outlives activity recreation and parents both ActivityC and ViewModelC. Each view model adds
  // its KeyModule here and its BindsModule in ViewModelC. Both lists name the same sixteen view
  // models, so adding or removing one means editing both in step.
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          ScanViewModel_HiltModules.KeyModule.class,
          PlayerAudioViewModel_HiltModules.KeyModule.class,
          MapTreeViewModel_HiltModules.KeyModule.class,
          MapCircleViewModel_HiltModules.KeyModule.class,
          MapDoubleBubbleViewModel_HiltModules.KeyModule.class,
          MapMultiFlowViewModel_HiltModules.KeyModule.class,
          MapFlowViewModel_HiltModules.KeyModule.class,
          MapBridgeViewModel_HiltModules.KeyModule.class,
          FileDownloadViewModel_HiltModules.KeyModule.class,
          BookDetailViewModel_HiltModules.KeyModule.class,
          AnimationAudioBubblingViewModel_HiltModules.KeyModule.class,
          AnimationBubblingViewModel_HiltModules.KeyModule.class,
          BookDetailInteractionViewModel_HiltModules.KeyModule.class,
          BookListViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Requested from SingletonC through the retained-component entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  // Makes ActivityC a child of ActivityRetainedC, so activity components see the retained
  // component's bindings.
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Lets the activity component manager get ActivityC.Builder as ActivityComponentBuilder via
     * ActivityRetainedC's entry point.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  // Makes ViewModelC a child of ActivityRetainedC rather than ActivityC, so view model bindings
  // cannot depend on activity-scoped objects.
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder as ViewModelComponentBuilder for the view model factory.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  // Installed in ActivityC, making FragmentC that activity's child.
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Binds FragmentC.Builder to FragmentComponentBuilder, which is requested through ActivityC's
     * entry point.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  // Also installed in ActivityC, so views not hosted in a fragment get their own component,
  // separate from fragment-hosted views.
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  // Activity-scoped component. Implementing MainActivity_GeneratedInjector gives it the method
  // that injects MainActivity. ActivityModule supplies activity-level bindings. The
  // default-factory module and the entry points let the activity obtain the view model factory and
  // build fragment and view children.
  @Subcomponent(
      modules = {
          ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Obtained through ActivityRetainedC's activity builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  // One component per view model instance, so @ViewModelScoped bindings are shared only within
  // that view model. The BindsModules add each view model into a map, and the entry point hands
  // that map to HiltViewModelFactory.
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          ScanViewModel_HiltModules.BindsModule.class,
          PlayerAudioViewModel_HiltModules.BindsModule.class,
          MapTreeViewModel_HiltModules.BindsModule.class,
          MapCircleViewModel_HiltModules.BindsModule.class,
          MapDoubleBubbleViewModel_HiltModules.BindsModule.class,
          MapMultiFlowViewModel_HiltModules.BindsModule.class,
          MapFlowViewModel_HiltModules.BindsModule.class,
          MapBridgeViewModel_HiltModules.BindsModule.class,
          FileDownloadViewModel_HiltModules.BindsModule.class,
          BookDetailViewModel_HiltModules.BindsModule.class,
          AnimationAudioBubblingViewModel_HiltModules.BindsModule.class,
          AnimationBubblingViewModel_HiltModules.BindsModule.class,
          BookDetailInteractionViewModel_HiltModules.BindsModule.class,
          BookListViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Built by the view model factory for each view model it creates.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  // Fragment-scoped child of ActivityC. It installs only the builder for views inside the fragment
  // and exposes the default view model factory to fragments.
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Requested by the fragment component manager from ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  // Registers ViewWithFragmentC under FragmentC, so views created inside a fragment can see
  // fragment bindings.
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds ViewWithFragmentC.Builder to ViewWithFragmentComponentBuilder, which is fetched
     * through FragmentC's entry point.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  // Unscoped child of FragmentC with no modules of its own; it only inherits bindings from the
  // components above it.
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  // Unscoped view component whose parent is ActivityC, not FragmentC, so fragment bindings are not
  // visible here.
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Reached through ViewCBuilderModule in ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }
}
