/*
 * Builds each repository from its data sources on demand. Every method passes the matching remote
 * source to that repository's getInstance. For account, user and house it also passes a local
 * source made from the application object or context, while the helper and decorate-strategy
 * repositories get only a remote source. Callers such as the 401 retry in AdditionalOperation call
 * these methods each time they need a repository rather than keeping one.
 */
package gg.calmevan.app.here.data.source.basics;

import cn.alrelio.app.base.app.BaseApplication;

import gg.calmevan.app.here.data.source.AccountRepository;
import gg.calmevan.app.here.data.source.DecorateStrategyRepository;
import gg.calmevan.app.here.data.source.HelperRepository;
import gg.calmevan.app.here.data.source.HouseRepository;
import gg.calmevan.app.here.data.source.UserRepository;
import gg.calmevan.app.here.data.source.local.AccountLocalDataSource;
import gg.calmevan.app.here.data.source.local.HouseLocalDataSource;
import gg.calmevan.app.here.data.source.local.UserLocalDataSource;
import gg.calmevan.app.here.data.source.remote.AccountRemoteDataSource;
import gg.calmevan.app.here.data.source.remote.DecorateStrategyRemoteDataSource;
import gg.calmevan.app.here.data.source.remote.HelperRemoteDataSource;
import gg.calmevan.app.here.data.source.remote.HouseRemoteDataSource;
import gg.calmevan.app.here.data.source.remote.UserRemoteDataSource;

/**
 * 用于数据访问对象实例的获取
 * 内部集成 远程和本地数据访问实例
 *
 */
public class RepositoryInjection {

    public static AccountRepository provideAccountRepository() {
        // The account local source receives BaseApplication.getInstance(), while the user and
        // house local sources receive getAppContext().
        return AccountRepository.getInstance(AccountRemoteDataSource.getInstance(), AccountLocalDataSource.getInstance(BaseApplication.getInstance()));
    }

    public static UserRepository provideUserRepository() {
        return UserRepository.getInstance(UserRemoteDataSource.getInstance(), UserLocalDataSource.getInstance(BaseApplication.getAppContext()));
    }

    public static HouseRepository provideHouseRepository() {
        return HouseRepository.getInstance(HouseRemoteDataSource.getInstance(), HouseLocalDataSource.getInstance(BaseApplication.getAppContext()));
    }

    public static HelperRepository provideHelperRepository() {
        return HelperRepository.getInstance(HelperRemoteDataSource.getInstance());
    }

    public static DecorateStrategyRepository decorateStrategyRepository() {
        return DecorateStrategyRepository.getInstance(DecorateStrategyRemoteDataSource.getInstance());
    }
}
