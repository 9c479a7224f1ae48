/*
 * Holds the chat emoji panel's data in one shared instance: an in-memory package list, the tab
 * list and per-tab emoji lists built from bundled ids, per-user preferences and those packages,
 * and per-user flags and recent emojis kept in shared preferences. Sync reads the newest stored
 * update time, asks the API for newer packages, saves them to the database and adds them to memory
 * on the main thread, and can then reload everything from the database. Reloading starts a zip
 * download for each package whose folder is empty; on completion the zip is unzipped into that
 * folder and a NamedToggle event is posted.
 */
package com.valsalio.global.module.chat.widget.emoji;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.R;
import app.event.NamedToggle;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.AssetUtil;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.FileUtils;
import com.valsalio.framework.view.emoji.emoji.BaseEmoji;
import com.valsalio.framework.view.emoji.emoji.CommonEmoji;
import com.valsalio.framework.view.emoji.emoji.NzEmojiType;
import com.valsalio.framework.view.emoji.ios.IMeEmoji;
import com.valsalio.framework.view.emoji.EmojiLocalManager;
import com.valsalio.global.model.bean.emoji.EmojiPackageBean;
import com.valsalio.global.model.bean.emoji.ShopEmoji;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.dbmodel.emoji.EmojiPackageBeanDB;
import com.valsalio.global.model.dbmodel.emoji.ShopEmojiDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.imui.rxdownload4.manager.BasicTaskLimitation;
import com.valsalio.imui.rxdownload4.manager.RxDownloadManagerKt;
import com.valsalio.imui.rxdownload4.manager.TaskManager;
import com.valsalio.imui.rxdownload4.manager.DefaultTaskConfig;
import com.valsalio.imui.rxdownload4.downloader.DownloaderFactory;
import com.valsalio.imui.rxdownload4.manager.DownloadStatus;
import com.valsalio.imui.rxdownload4.manager.DownloadProgressing;
import com.valsalio.imui.rxdownload4.manager.DownloadCompleted;
import com.valsalio.imui.rxdownload4.task.DownloadTask;
import com.valsalio.imui.rxdownload4.manager.DownloadRunning;
import com.valsalio.imui.rxdownload4.recorder.RoomRecorder;
import com.valsalio.imui.rxdownload4.recorder.RxDownloadRecorder;
import com.valsalio.imui.rxdownload4.recorder.TaskRecord;
import com.valsalio.imui.rxdownload4.storage.SimpleStorage;

import app.debug.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import emoji.EmojiApi;

import chat.listener.EmojiListener;

import schedulers.RxSchedulers;
import net.ellazo.ResultObserver;

import callback.ResultCallback2;
import callback.ProgressCallback;

import naming.FileNameRule;
import download.RetryPolicy;
import download.TaskStatus;
import archive.ZipUtil;
import request.RequestInterceptor;
import storagerule.StorageRule;

public class EmojiManager {
    /**
     * Preference key prefix; syncEmojiSettingFlag appends the current user id and reads a long
     * from it, defaulting to 0 when absent.
     */
    public static final String KEY_EMOJI_MAX_CREATE_TIME = "emojiMaxCreateTime";
    //加载NZ表情的标志
    public static final String KEY_EMOJI_TYPE = "args_nz_emoji_type";
    public static final String KEY_EMOJI_ID = "args_nz_emoji_id";  //packageId


    /**
     * Single shared instance, created on the first getInstance call.
     */
    public static EmojiManager instance;
    /**
     * In-memory package list shared by getEmojiTypes, getEmojis, findPackage and the sync and
     * reload paths; it is final, so a reload clears and refills it rather than replacing it, and
     * loadLocalPackages and savePackages post their changes to the main thread.
     */
    public final List<EmojiPackageBean> packages = new ArrayList<>();
    public EmojiListener emojiClickListener;

    /**
     * Checks for null both before and after taking the class lock, so the lock is only taken while
     * the instance is missing and two threads cannot both create one.
     */
    public static EmojiManager getInstance() {
        if (instance == null) {
            synchronized (EmojiManager.class) {
                if (instance == null) {
                    instance = new EmojiManager();
                }
            }
        }
        return instance;
    }

    public List<EmojiPackageBean> getPackages() {
        return packages;
    }

    /**
     * Builds the tab list: the built-in Emoji_Nz tab first, then every in-memory package
     * (EmojiPackageBean is added here as an EmojiType), ordered newest update first.
     */
    public List<EmojiType> getEmojiTypes() {
        List<EmojiType> types = new ArrayList<>();
        EmojiType recentType = new EmojiType();
        recentType.setType(NzEmojiType.Emoji_Recent.getValue());
        recentType.setIconSrcId(R.drawable.icon_emoji_recent);

        EmojiType emoji1 = new EmojiType();
        emoji1.setType(NzEmojiType.Emoji_Nz.getValue());
        emoji1.setIconSrcId(com.valsalio.global.R.mipmap.icon_emoji_static);

        EmojiType interactionType = new EmojiType();
        interactionType.setType(NzEmojiType.Emoji_Interaction.getValue());
        interactionType.setIconSrcId(R.drawable.icon_emoji_interaction);

        types.add(emoji1);
        // Sorts the shared list itself, so later getPackages and findPackage callers also see this
        // order.
        sortPackagesDescending(packages);
        types.addAll(packages);
        return types;
    }

    public EmojiListener getEmojiClickListener() {
        return emojiClickListener;
    }

    public void setEmojiClickListener(EmojiListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
    }

    /**
     * Picks the source by type; subType is read only for Emoji_Package, where it is the package
     * id. An unknown type, a blank package id or an id not in memory gives an empty list.
     */
    public List<BaseEmoji> getEmojis(int type, String subType) {
        List<BaseEmoji> items = new ArrayList<>();
        if (type == NzEmojiType.Emoji_Nz.getValue()) {
            items.addAll(Arrays.asList(EmojiLocalManager.getInstance().getAllEmojis()));
        } else if (type == NzEmojiType.Emoji_Gif.getValue()) {
            for (int i = 1; i <= 20; i++) {
                // Ids are built, not loaded: with i = 7 this gives "NZ-Emoji-2-007", for 20
                // entries from -001 to -020.
                String id = String.format(Locale.US, "NZ-Emoji-%1$d-%2$03d", 2, i);
                items.add(new CommonEmoji(NzEmojiType.Emoji_Gif.getValue(), id));
            }
        } else if (type == NzEmojiType.Emoji_Interaction.getValue()) {
            for (int i = 1; i <= 3; i++) {
                // Same pattern with group 3, giving the three ids "NZ-Emoji-3-001" to
                // "NZ-Emoji-3-003".
                String id = String.format(Locale.US, "NZ-Emoji-%1$d-%2$03d", 3, i);
                items.add(new CommonEmoji(NzEmojiType.Emoji_Interaction.getValue(), id));
            }
        } else if (type == NzEmojiType.Emoji_Recent.getValue()) {
            items.addAll(getRecentEmojis());
        } else if (NzEmojiType.Emoji_Package.getValue()==type) {
            // packageId
            String packageId = subType;
            if (StringUtils.isNotBlank(packageId)) {
                List<EmojiPackageBean> packages = EmojiManager.getInstance().getPackages();
                for (EmojiPackageBean res : packages) {
                    if (packageId.equals(res.getId())) {
                        // Adds that package's detail list; the first package with a matching id
                        // wins.
                        items.addAll(res.getDetails());
                        break;
                    }
                }
            }
        }
        return items;
    }

    /**
     * Asks the server whether emoji settings changed after the stored per-user time (0 if none)
     * and stores the returned flag as the new-marker for Emoji_Setting. The callback runs only
     * when the response contains a "flag" key.
     */
    public void syncEmojiSettingFlag(ResultCallback2<Boolean> callback) {
        long max_time = SpUtils.getInstance().getLong(KEY_EMOJI_MAX_CREATE_TIME + UserSessionManager.getCurrentUserId(), 0);
        EmojiApi.getInstance()
                .getEmojiSettings(max_time)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<Map<String, Object>>() {
                    @Override
                    public void onResult(Map<String, Object> entity) {
                        if (entity != null && entity.containsKey("flag")) {
                            setEmojiNewFlag(NzEmojiType.Emoji_Setting.getValue(), (Boolean) entity.get("flag"));
                            if (callback != null) {
                                callback.onSuccess((Boolean) entity.get("flag"));
                            }
                        }
                    }
                });
    }

    /**
     * Non-negative types always report false; negative types read a per-user preference keyed
     * "NzEmojiIsNew" + type + user id, which is true until it is set. Example: type -3 for user 42
     * reads "NzEmojiIsNew-342".
     */
    public static boolean isNewEmojiType(int type) {
        if (type >= 0) return false;
        return SpUtils.getBoolean(AppContext.getContext(), "NzEmojiIsNew" + type + UserSessionManager.getCurrentUserId(), true);
    }

    /**
     * Writes the same per-user key that isNewEmojiType reads; clearEmojiNewFlag is the fixed false
     * case.
     */
    public static void setEmojiNewFlag(int type, boolean res) {
        SpUtils.putBoolean(AppContext.getContext(), "NzEmojiIsNew" + type + UserSessionManager.getCurrentUserId(), res);
    }

    public static void clearEmojiNewFlag(int type) {
        SpUtils.putBoolean(AppContext.getContext(), "NzEmojiIsNew" + type + UserSessionManager.getCurrentUserId(), false);
    }

    /**
     * Per-user last selected tab type, 0 when never saved; saveLastSelectedEmojiType writes the
     * same key.
     */
    public static int getLastSelectedEmojiType() {
        return SpUtils.getInt(AppContext.getContext(), "NzEmoji_Last_Selected" + UserSessionManager.getCurrentUserId(), 0);
    }

    public static void saveLastSelectedEmojiType(int type) {
        SpUtils.putInt(AppContext.getContext(), "NzEmoji_Last_Selected" + UserSessionManager.getCurrentUserId(), type);
    }

    /**
     * Per-user preference key for a type's cached emoji JSON: KEY_EMOJI_TYPE, then the type, then
     * the user id, so each account keeps its own cache.
     */
    public static String buildEmojiTypeKey(int type) {
        return KEY_EMOJI_TYPE + type + UserSessionManager.getCurrentUserId();
    }

    /**
     * Only type 0 is ever parsed, as a JSON list of IMeEmoji; any other type, or a blank stored
     * value, returns an empty list.
     */
    public List<BaseEmoji> getCachedEmojis(int type) {
        List<BaseEmoji> items = new ArrayList<>();

        String key = buildEmojiTypeKey(type);
        String json = SpUtils.getInstance().getString(key);
        if (StringUtils.isNotBlank(json) && type == 0) {
            List<IMeEmoji> emojis = JSONUtil.fromJson(json, new TypeToken<List<IMeEmoji>>() {
            }.getType());
            items.addAll(emojis);
        }
        return items;
    }

    /**
     * Reads the list that saveRecentEmojis stores under the Emoji_Recent key; a blank value or a
     * null parse result gives a new empty list, so the result is never null.
     */
    public List<ShopEmoji> getRecentEmojis() {
        String key = buildEmojiTypeKey(NzEmojiType.Emoji_Recent.getValue());
        String json = SpUtils.getInstance().getString(key);

        if (StringUtils.isNotBlank(json)) {
            List<ShopEmoji> emojis = JSONUtil.fromJson(json, new TypeToken<List<ShopEmoji>>() {
            }.getType());
            if (emojis != null) {
                return emojis;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Stores the list as JSON in the order and length the caller passes; getRecentEmojis reads it
     * back as ShopEmoji entries.
     */
    public void saveRecentEmojis(List<BaseEmoji> emojis) {
        SpUtils.getInstance().putString(buildEmojiTypeKey(NzEmojiType.Emoji_Recent.getValue()), JSONUtil.toJson(emojis));
    }

    /**
     * Ready means the "emoji" subfolder under the emoji dir exists, is a directory and lists at
     * least three entries; otherwise it is not ready.
     */
    public static boolean isEmojiFolderReady() {
        File file = new File(StorageDirs.getEmojiDir().getAbsolutePath() + "/emoji");
        if(file.exists() && file.length() > 1 & file.isDirectory()){
            String[] list = file.list();
            if(list != null && list.length >= 3){
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean needsEmojiUpdate() {
        return false;
    }

    /**
     * Fetches one package: the map request runs first, then fetchPackageDetail requests the detail
     * by id, then savePackageAndDownload stores and caches it. The emitted bean is not used
     * further, since onResult is empty.
     */
    public void downloadPackageById(String packageId) {
        EmojiApi.getInstance()
                .getPackageMap(packageId)
                .flatMap(arr02map -> fetchPackageDetail(packageId, arr02map))
                .flatMap(arr02 -> savePackageAndDownload(arr02))
                .compose(RxSchedulers::applySchedulers)
                .subscribe(new ResultObserver<EmojiPackageBean>() {
                    @Override
                    public void onResult(EmojiPackageBean entity) {
                    }
                });
    }

    /**
     * Sync without the follow-up reload.
     */
    public void syncPackages() {
        syncPackages(false);
    }

    // 从本地取最大更新时间，向服务端拉取更新的表情包并存库
    @SuppressLint("CheckResult")
    public void syncPackages(boolean reloadAfterSync) {
        // Each step runs on the io scheduler and onPackagesSynced on the main thread. Any error is
        // only printed, leaving the database and memory as the last completed step left them.
        Observable.create(emitter -> queryPackagesFromDb(emitter))
                .flatMap(time -> fetchUpdatedPackages(time))
                .flatMap(list -> savePackages(list))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onPackagesSynced(reloadAfterSync, list), Throwable::printStackTrace);
    }

    /**
     * Writes the one package to the database, adds it to memory unless a package with the same id
     * is already there, and posts a NamedToggle with checked set. An existing in-memory entry is
     * not replaced by the new bean, even if its content differs.
     */
    public final void cachePackage(EmojiPackageBean bean) {
        List<EmojiPackageBean> items = new ArrayList<>();
        items.add(bean);
        LocalRepository.getInstance().saveEmojiPackages(items);
        if(findPackage(bean.getId()) == null){
            packages.add(bean);
        }

        NamedToggle toggle = new NamedToggle(bean.getId());
        toggle.checked = true;
        EventBus.getInstance().post(toggle);
    }

    public boolean hasPackage(String packageId) {
        EmojiPackageBean res = findPackage(packageId);
        return res != null;
    }

    /**
     * Linear search by id that returns the first match, or null when none matches; packageId must
     * not be null, since equals is called on it.
     */
    public EmojiPackageBean findPackage(String packageId) {
        for (EmojiPackageBean res : packages) {
            if (packageId.equals(res.getId())) {
                return res;
            }
        }
        return null;
    }


    /**
     * Starts a download only if the package folder is missing or empty, with no progress callback.
     */
    public static void ensureEmojiDownloaded(EmojiPackageBean item) {
        downloadPackageIfMissing(item, null);
    }

    /**
     * True only when the package is in memory and its folder exists and lists at least one entry;
     * File.list returns null for a folder that is not there.
     */
    public boolean isPackageDownloaded(String packageId) {
        EmojiPackageBean packageBean = findPackage(packageId);
        String fileDir = EmojiLocalManager.getInstance().getPackageDir(packageId);
        File file = new File(fileDir);
        return file.list() != null && file.list().length > 0 && packageBean != null;
    }

    /**
     * Looks up an existing download record by the package's getPicZip value and blocks the calling
     * thread while doing so, which downloadPackageIfMissing handles by calling it from a new
     * thread. A found record reuses its task; otherwise a new task is created. Either way the
     * start is posted to the main thread.
     */
    public static void downloadEmojiPackage(EmojiPackageBean res, ProgressCallback<Long, Long> callback) {
        TaskRecord r = RxDownloadRecorder.INSTANCE.getTask(res.getPicZip()).blockingGet();
        if (r != null) {
            DownloadTask task = r.getTask();
            new Handler(Looper.getMainLooper()).post(() -> startDownloadFromRecord(task, callback));
        } else {
            // The random UUID name keeps downloads of different packages from writing to the same
            // temp file.
            File zipFile = new File(StorageDirs.getTempDir() + "/" + UUID.randomUUID().toString() + ".zip");

            // The extra info holds getEmojiPackageId(), which startDownload later uses to pick the
            // unzip folder.
            DownloadTask task = new DownloadTask(res.getPicZip(),
                    zipFile.getName(), zipFile.getName(),
                    zipFile.getParent(),
                    res.getEmojiPackageId()
            );
            new Handler(Looper.getMainLooper()).post(()-> startDownloadFromNewTask(task, callback));
        }
    }

    /**
     * Checks the package folder by getId; when it is missing or empty, a plain thread runs
     * downloadEmojiPackage because that method blocks on the recorder lookup. A folder with any
     * entry skips the download.
     */
    public static void downloadPackageIfMissing(EmojiPackageBean res, ProgressCallback<Long, Long> callback) {
        String fileDir = EmojiLocalManager.getInstance().getPackageDir(res.getId());
        File file = new File(fileDir);
        if (file.list() == null || file.list().length == 0) {
            new Thread(() -> {
                downloadEmojiPackage(res, callback);
            }).start();
        }
    }

    /**
     * Removes the package from both database tables and from memory, then posts a NamedToggle with
     * removed set; the event is posted even when no in-memory entry matched.
     */
    public void deletePackage(String packageId) {
        LocalRepository.getInstance().deleteEmojiPackage(packageId);
        LocalRepository.getInstance().deleteShopEmoji(packageId);
        for (EmojiPackageBean res : packages) {
            if (packageId.equals(res.getId())) {
                // The loop breaks right after remove because iterating further over the changed
                // list would throw ConcurrentModificationException; only the first entry with this
                // id is removed.
                packages.remove(res);
                break;
            }
        }

        NamedToggle toggle = new NamedToggle(packageId);
        toggle.removed = true;
        EventBus.getInstance().post(toggle);
    }

    /**
     * Newest first by getUpdatedAtLong, sorting the given list in place; Long.compare avoids the
     * overflow a subtraction of two longs could give.
     */
    public final void sortPackagesDescending(List<EmojiPackageBean> packages) {
        /*
         * 使用 Java 8 function interface 自定义对象的排列顺序
         * */
        Collections.sort(packages, (packageA, packageB) -> {
            return Long.compare(packageB.getUpdatedAtLong(), packageA.getUpdatedAtLong());
        });
    }

    /**
     * Oldest first, the reverse of sortPackagesDescending.
     */
    public final void sortPackagesAscending(List<EmojiPackageBean> packages) {
        Collections.sort(packages, new Comparator<EmojiPackageBean>() {
            @Override
            public int compare(EmojiPackageBean packageA, EmojiPackageBean packageB) {
                return Long.compare(packageA.getUpdatedAtLong(), packageB.getUpdatedAtLong());
            }
        });
    }

    /**
     * True only for emoji-chat messages whose body parses to a CommonEmoji of type
     * Emoji_Interaction; other message types, or a body that parses to null, give false.
     */
    public static boolean isInteractionEmojiMessage(MyMessage msg) {
        if (msg.getType() == ChatType.EMOJI_CHAT.getValue()) {
            CommonEmoji emoji = JSONUtil.fromJson(msg.getMessage(), CommonEmoji.class);
            if (emoji != null) {
                return emoji.getType() == NzEmojiType.Emoji_Interaction.getValue();
            }
        }
        return false;
    }

    /**
     * Used as a flatMap step in downloadPackageById; only the id is read, not the map.
     */
    public static ObservableSource<EmojiPackageBean> fetchPackageDetail(String id, Map map) throws Exception {
        return EmojiApi.getInstance().getPackageDetail(id);
    }

    // db存储
    public static ObservableSource<EmojiPackageBean> savePackageAndDownload(EmojiPackageBean res) throws Exception {
        // Stores the bean in the database and in memory and posts the checked toggle, then passes
        // the same bean downstream.
        EmojiManager.getInstance().cachePackage(res);
        return RxSchedulers.wrap(res);
    }

    /**
     * Copies the bundled "emoji" assets into the emoji dir on the io scheduler;
     * onEmojiFolderInstalled does nothing with the result.
     */
    @SuppressLint("CheckResult")
    public static void installEmojiFolder() {
        Logger.log("nzEmojiFolder installing");
        Single.<String>create(emitter -> copyEmojiFolder(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id ->  onEmojiFolderInstalled(id));
    }

    /**
     * Records emojiVersion 1 only when the copy succeeds; on failure the whole emoji dir is
     * deleted recursively. "1" is emitted in both cases, so the outcome shows only in the folder
     * and the emojiVersion preference.
     */
    public static void copyEmojiFolder(SingleEmitter emitter) throws Exception {
        File nzEmojiFolder = StorageDirs.getEmojiDir();
        try {
            AssetUtil.copyAssets(AppContext.getContext(), "emoji", nzEmojiFolder.getAbsolutePath());
            SpUtils.putInt(AppContext.getContext(), "emojiVersion", 1);
        } catch (Exception e) {
            Logger.log("nzEmojiFolder installed fail");
            FileUtils.deleteRecursively(nzEmojiFolder);
            e.printStackTrace();
        }

        emitter.onSuccess("1");
    }

    public static void onEmojiFolderInstalled(String res) throws Exception {
    }

    // db重新拉取，按照时间排序，下载缺的文件
    @SuppressLint("CheckResult")
    public static void reloadEmojiPackages() {
        // Runs loadLocalPackages on the io scheduler; its completion handler onPackagesLoaded does
        // nothing.
        Logger.log("nzEmojiFolder installing");
        Single.<String>create(emitter -> loadLocalPackages(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> onPackagesLoaded(id));
    }

    /**
     * Builds beans from the database, sorted newest first, then swaps the in-memory list on the
     * main thread and checks each package's files. If no user is logged in, it returns without
     * emitting and leaves the list untouched.
     */
    public static void loadLocalPackages(SingleEmitter emitter) throws Exception {
        List<EmojiPackageBean> packages = new ArrayList<>();

        List<EmojiPackageBeanDB> array = LocalRepository.getInstance().getAllEmojiPackages();
        if(!UserSessionManager.isLoggedIn()){
            return;
        }
        sortDbPackagesByUpdateTime(array);

        for (EmojiPackageBeanDB o : array) {
            List<ShopEmojiDB> details = o.getDetails();
            // Packages without details are left out of memory entirely, so they get no tab and no
            // download check.
            if(details == null || details.size() == 0){
                continue;
            }

            EmojiPackageBean bean = ModelConverter.toEmojiPackageBean(o);

            List<ShopEmoji> items = new ArrayList<>();
            for (ShopEmojiDB arr02 : details) {
                ShopEmoji item = ModelConverter.toShopEmoji(arr02);
                items.add(item);
            }

            bean.setDetails(items);
            packages.add(bean);
        }

        // Clearing and refilling run in one main-thread task, so main-thread code never sees the
        // list half replaced.
        new Handler(Looper.getMainLooper()).post(() -> {
            EmojiManager.getInstance().getPackages().clear();
            EmojiManager.getInstance().getPackages().addAll(packages);
        });

        // Download checks start at once, possibly before the main-thread swap has run; they use
        // only these local beans, not the shared list.
        for (EmojiPackageBean item : packages) {
            ensureEmojiDownloaded(item);
        }
        emitter.onSuccess("1");
    }

    public static void onPackagesLoaded(String id) throws Exception {
    }


    /**
     * Emits the newest update time stored in the database as the starting point for the server
     * query; onNext is called once and nothing else.
     */
    public static void queryPackagesFromDb(ObservableEmitter emitter) throws Exception {
        long time = LocalRepository.getInstance().getMaxEmojiPackageUpdateTime();
        emitter.onNext(time);
    }

    /**
     * The time arrives as an Object from the untyped emitter and is sent as its decimal string, so
     * 1700 becomes "1700".
     */
    public static ObservableSource<List<EmojiPackageBean>> fetchUpdatedPackages(Object time) throws Exception {
        return EmojiApi.getInstance().getUpdatedPackages(String.valueOf(time));
    }

    /**
     * Saves the whole list in one database call on the background thread, then posts each bean to
     * the main thread for cachePackage, which writes it to the database again and updates memory;
     * the list passes on unchanged.
     */
    public static ObservableSource<List<EmojiPackageBean>> savePackages(List<EmojiPackageBean> list) throws Exception {
        LocalRepository.getInstance().saveEmojiPackages(list);
        for (EmojiPackageBean item : list) {
            new Handler(Looper.getMainLooper()).post(() -> EmojiManager.getInstance().cachePackage(item));
        }
        return RxSchedulers.wrap(list);
    }

    /**
     * Only with reloadAfterSync does it rebuild memory from the database and refresh the settings
     * flag; otherwise synced packages reach memory only through the cachePackage posts.
     */
    public static void onPackagesSynced(boolean reloadAfterSync, List<EmojiPackageBean> list) throws Exception {
        if (reloadAfterSync) {
            reloadEmojiPackages();
            EmojiManager.getInstance().syncEmojiSettingFlag(null);
        }
    }

    /**
     * Newest first by update time, the database-row counterpart of sortPackagesDescending.
     */
    public static void sortDbPackagesByUpdateTime(List<EmojiPackageBeanDB> array) {
        Collections.sort(array, new Comparator<EmojiPackageBeanDB>() {
            @Override
            public int compare(EmojiPackageBeanDB o1, EmojiPackageBeanDB o2) {
                return Long.compare(o2.getUpdatedAtLong(), o1.getUpdatedAtLong());
            }
        });
    }


    /**
     * Both entry points behave the same; each just hands the task to startDownload.
     */
    public static void startDownloadFromRecord(DownloadTask task, ProgressCallback<Long, Long> progressCallback) {
        startDownload(task, progressCallback);
    }

    public static void startDownloadFromNewTask(DownloadTask task, ProgressCallback<Long, Long> progressCallback) {
        startDownload(task, progressCallback);
    }

    /**
     * Does nothing when no user is logged in. Otherwise builds a manager for the task (passing 3,
     * 5 * 1024 * 1024 = 5242880 and a task limit of 3 to the factory), subscribes a status
     * handler, then starts the download.
     */
    public static void startDownload(DownloadTask task,  ProgressCallback<Long, Long> progressCallback){
        if(!UserSessionManager.isLoggedIn()){
            return;
        }
        TaskManager manager = RxDownloadManagerKt.manager(task,
                RetryPolicy.defaultPolicy(),
                3, 5 * 1024L * 1024L,
                DownloaderFactory.INSTANCE,
                RequestInterceptor.INSTANCE,
                SimpleStorage.INSTANCE,
                FileNameRule.INSTANCE,
                StorageRule.INSTANCE,
                DefaultTaskConfig.INSTANCE,
                new RoomRecorder(),
                BasicTaskLimitation.Companion.of(3));


        // Progress statuses report (total, downloaded) to the callback, in that order. On
        // completion the zip is unzipped into the folder named by the task's extra info, a checked
        // NamedToggle is posted, and the zip and manager task are deleted; if unzipping throws,
        // the zip and task are kept and only a log line is written.
        RxDownloadManagerKt.subscribe(manager, (status, otherTask) -> {
                    TaskStatus taskStatus = status.getTaskStatus();
                    long downloadBytes = taskStatus.getDownloadedBytes();
                    long totalBytes = taskStatus.getTotalBytes();

                    if(status instanceof DownloadRunning || status instanceof DownloadProgressing){
                        if(progressCallback != null){
                            progressCallback.onProgress(totalBytes, downloadBytes);
                        }
                    } else if(status instanceof DownloadCompleted){
                        if(!UserSessionManager.isLoggedIn()){
                            // Logged out between start and finish: the zip stays on disk and the
                            // task is not deleted.
                            return null;
                        }
                        String folder = EmojiLocalManager.getInstance().getPackageDir(task.getExtraInfo());
                        try {
                            ZipUtil.unzip(task.getSavePath() +"/" + task.getSaveName(), folder, true);
                            NamedToggle toggle = new NamedToggle(task.getExtraInfo());
                            toggle.checked = true;
                            EventBus.getInstance().post(toggle);
                            FileUtils.deletePath(task.getSavePath() +"/" + task.getSaveName());
                            RxDownloadManagerKt.delete(manager);
                            Logger.log("表情下载完成");
                        } catch (Exception e) {
                            Logger.log("表情下载失败");
                            e.printStackTrace();
                        }

                    }
                    return null;
                }
        );
        Logger.log("表情开始下载");
        RxDownloadManagerKt.start(manager);
    }

}
