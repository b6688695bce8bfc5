/*
 * Presents an album folder as one flat, newest-first list in which each calendar day starts with a
 * header row, and keeps the user's selection in step with that list. loadFiles must run first. It
 * emits the flat list to the view, fills filesByDate, and gives checkedByDate an empty list for
 * each day key; setChecked reads and updates those maps together with checkedFiles. setChecked
 * works on the flat list the view passes back: it toggles rows and headers, then reports the
 * changed positions and the total size of the selection. calculateFilesSize moves the chosen files
 * to the recycle bin, removes them from the media store and reports the freed size.
 */
package app.ads;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.format.Formatter;

import com.bs.photoclean.entry.AlbumFile;
import com.bs.photoclean.entry.AlbumFolder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Builds the date-grouped album list and tracks selection both overall and per day. The keys of
 * filesByDate and checkedByDate come from DateTimeUtils.format.
 */
public class AlbumPresenter extends BasePresenter<AlbumContract.AlbumView> implements AlbumContract.AlbumPresenter {


    //按照日期对文件进行分组
    private HashMap<String, List<AlbumFile>> filesByDate=new HashMap<>();
    //当前某一天选择的文件
    private HashMap<String, List<AlbumFile>> checkedByDate=new HashMap<>();
    /**
     * Every file selected across all days, in the order it was selected; setChecked adds a file
     * only when it is absent, and sums this list for the reported total size.
     */
    private ArrayList<AlbumFile> checkedFiles=new ArrayList<>();

    @Inject
    public AlbumPresenter(){
    }
    /**
     * Kept apart from addSubscription so that release can cancel the delete run started by
     * calculateFilesSize.
     */
    private Disposable disposable;

    /**
     * Sorts the folder's files, groups them by day and emits the flat list with header rows to
     * view.showFiles. An empty folder returns at once and emits nothing. Collections.sort reorders
     * the very list returned by getAlbumFiles.
     */
    public void loadFiles(AlbumFolder albumFolder) {
        List<AlbumFile> files = albumFolder.getAlbumFiles();
        if (files.size() <= 0) {
            return;
        }
        final List<AlbumFile> fileList = new ArrayList<>();
        addSubscription(Flowable.create(new FlowableOnSubscribe<List<AlbumFile>>() {

            @Override
            public void subscribe(FlowableEmitter<List<AlbumFile>> e) throws Exception {
                // Newest first: a larger add date sorts earlier and equal dates compare as 0, so
                // all files of one day end up next to each other for the grouping loop below.
                Collections.sort(files, new Comparator<AlbumFile>() {
                    @Override
                    public int compare(AlbumFile o1, AlbumFile o2) {
                        return compareByDate(o1,o2);
                    }

                    /**
                     * 按添加时间降序排序（从最近到过去）
                     */
                    public int compareByDate(AlbumFile file, AlbumFile file2) {
                        if (file.getMAddDate() >file2.getMAddDate()) {
                            return -1;
                        }
                        if (file.getMAddDate() ==file2.getMAddDate()) {
                            return 0;
                        }
                        return 1;
                    }
                });
                // Collects the current day's files; the list becomes a filesByDate value when the
                // day changes or when the loop ends.
                List<AlbumFile> sameDateList=null;

                for (int i = 0; i < files.size(); i++) {
                    LogUtil.errorWithTag("albumpresenter","--------"+i);
                    AlbumFile currFile=files.get(i);
                    long currFileAddDate = currFile.getMAddDate();
                    LogUtil.errorWithTag("albumpresenter","------date--"+DateTimeUtils.format(currFileAddDate));
                    LogUtil.errorWithTag("albumpresenter","------file--"+currFile.getPath());
                    // The first file always opens a day: a copy of it with media type 2 becomes
                    // the header row, and the file itself follows.
                    if (i == 0) {
                        AlbumFile head=files.get(0).copy();
                        head.setMMediaType(2);
                        fileList.add(0,head);
                        fileList.add(currFile);
                        sameDateList=new ArrayList<>();
                        sameDateList.add(currFile);
                    } else {
                        long lastFileAddDate =files.get(i-1).getMAddDate();
                        //是否为同一天的图片
                        if(!DateTimeUtils.isSameDay(currFileAddDate,lastFileAddDate)){
                            // A new day begins here. A header copy goes in before this file, the
                            // finished group is stored under the previous file's day key, and a
                            // new group starts. Example: dates D1, D1, D2 give [H(D1), f1, f2,
                            // H(D2), f3], with groups D1:[f1,f2] and D2:[f3].
                            AlbumFile newHead=currFile.copy();
                            newHead.setMMediaType(2);
                            fileList.add(newHead);
                            fileList.add(currFile);
                            LogUtil.errorWithTag("albumpresenter","----fff----"+i);
                            filesByDate.put(DateTimeUtils.format(lastFileAddDate),sameDateList);
                            sameDateList=new ArrayList<>();
                            sameDateList.add(currFile);
                        }else {
                            fileList.add(currFile);
                            sameDateList.add(currFile);
                        }
                    }

                }
                // The loop never closes the last group, so it is stored here; files is non-empty,
                // so sameDateList holds at least one file.
                filesByDate.put(DateTimeUtils.format(sameDateList.get(0).getMAddDate()),sameDateList);
                // Each day key gets a fresh, empty selection list; setChecked relies on this list
                // existing for the day it touches.
                Set<String> defaultSet=filesByDate.keySet();
                for (String s : defaultSet) {
                    ArrayList<AlbumFile> checkedList=new ArrayList<>();
                    checkedByDate.put(s,checkedList);

                }
                // Emitted once; the header rows make fileList longer than files by the number of
                // days.
                e.onNext(fileList);

            }
        }, BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer<List<AlbumFile>>() {
            @Override
            public void accept(List<AlbumFile> albumFiles) throws Exception {
                view.showFiles(albumFiles);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.errorWithTag("albumpresenter",throwable.getMessage());
            }
        }));
    }


    /**
     * Toggles selection for the row at position in files, which is the flat list from loadFiles.
     * Mode 2 treats the row as a day header and applies checked to every following file of that
     * day. Mode 1 toggles the single file and keeps its day header in step. Any other mode changes
     * nothing but still reports the current selection and size.
     */
    public void setChecked(int position,List<AlbumFile> files, boolean checked,int mode) {
        final List<Integer> checkPositions=new ArrayList<>();
        final List<AlbumFile> fileList=files;
        addSubscription(Flowable.create(new FlowableOnSubscribe<CheckedState>() {
            @Override
            public void subscribe(FlowableEmitter<CheckedState> e) throws Exception {
                // Serializes overlapping setChecked runs, each of which mutates checkedFiles and
                // checkedByDate.
                synchronized (AlbumPresenter.this) {
                AlbumFile item=fileList.get(position);
                long fileadddate=item.getMAddDate();
                String fileaddDateStr=DateTimeUtils.format(fileadddate);
                //选择的是Header
                if(mode==2){
                    // Starts after the header and stops at the first row from another day, which
                    // is the next header, so only this day's rows change; each changed row index
                    // goes into checkPositions.
                    for (int i=position+1;i<fileList.size();i++){
                        AlbumFile currItem=fileList.get(i);
                        long m=currItem.getMAddDate();
                        if (DateTimeUtils.isSameDay(fileadddate,m)){
                            currItem.setIsChecked(checked);
                            checkPositions.add(i);
                            if(checked){
                                // 把同一天的图片都加入选中
                                if(!checkedFiles.contains(currItem)){
                                    checkedFiles.add(currItem);
                                    List<AlbumFile> checkByDateList=checkedByDate.get(fileaddDateStr);
                                    if(!checkByDateList.contains(currItem)){
                                        checkByDateList.add(currItem);
                                    }
                                }
                            }else {
                                checkedFiles.remove(currItem);
                                List<AlbumFile> checkByDateList=checkedByDate.get(fileaddDateStr);
                                checkByDateList.remove(currItem);
                            }
                        }else {
                            break;
                        }
                    }
                }else if(mode==1){
                    // A file already in checkedFiles is left alone, so checking it twice adds
                    // nothing.
                    if(checked){
                        //判断单天选中的文件夹
                        if(!checkedFiles.contains(item)){
                            checkedFiles.add(item);
                            List<AlbumFile> checkByDateList=checkedByDate.get(fileaddDateStr);
                            if(!checkByDateList.contains(item)){
                                checkByDateList.add(item);
                            }

                            //判断日期全部被选中
                            String genDateStr=DateTimeUtils.format(fileadddate);
                            List<AlbumFile> genDateList=checkedByDate.get(genDateStr);
                            int checkSize=genDateList.size();
                            // Once the day's selected count reaches its file count, the whole day
                            // is chosen. Example: in a day of 3 files with 2 already checked,
                            // checking the third fills the day, so its header is checked and that
                            // position is reported.
                            if(checkSize==filesByDate.get(fileaddDateStr).size()){
                                // indexOf finds the row by AlbumFile.equals, matching the day's
                                // first file; that row is changed only when its media type is the
                                // header value 2.
                                int GenHeadPosition=fileList.indexOf(filesByDate.get(fileaddDateStr).get(0));
                                AlbumFile genHeadFile=fileList.get(GenHeadPosition);
                                if(genHeadFile.getMMediaType()==2&&!genHeadFile.getIsChecked()){
                                    genHeadFile.setIsChecked(true);
                                    checkPositions.add(GenHeadPosition);
                                }
                            }

                        }
                    }else {
                        //判单某一日没有全选
                        checkedFiles.remove(item);
                        List<AlbumFile> checkByDateList=checkedByDate.get(fileaddDateStr);
                        checkByDateList.remove(item);
                        // Unchecking any one file means the day is no longer fully chosen, so a
                        // checked header is cleared.
                        int GenHeadPosition=fileList.indexOf(filesByDate.get(fileaddDateStr).get(0));
                        AlbumFile genHeadFile=fileList.get(GenHeadPosition);
                        if(genHeadFile.getMMediaType()==2&&genHeadFile.getIsChecked()){
                            genHeadFile.setIsChecked(false);
                            checkPositions.add(GenHeadPosition);

                        }

                    }
                }

                // checkedFiles is copied so the view gets a snapshot, while fileList and
                // checkPositions are passed as the same objects.
                CheckedState mCheckedState=new CheckedState(new ArrayList<AlbumFile>(checkedFiles),fileList,checkPositions);
                //总的图片大小
                long filesLength=0;
                // A size of 0 is filled in from File.length, which also returns 0 for a missing
                // file, and stored back on the file so later sums skip the disk. Example: sizes
                // 1000 and 2048 give a total of 3048 bytes.
                for (AlbumFile file : checkedFiles) {
                    if(file.getSize()==0){
                        File f=new File(file.getPath());
                        file.setSize(f.length());
                    }
                    filesLength+=file.getSize();

                }
                mCheckedState.setTotalSize(filesLength);
                e.onNext(mCheckedState);
                }


            }
        }, BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer<CheckedState>() {
            @Override
            public void accept(CheckedState checkedState) throws Exception {
                // The changed row positions let the view refresh just those rows.
                view.updateFiles(checkedState.allFiles,checkPositions);
                view.onSelectionChanged(checkedState.checkedFiles,checkedState.getTotalSize());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.errorWithTag("getCheckedList",throwable.getMessage());
            }
        }));



    }

    /**
     * Moves each file to the recycle bin. A file counts as removed when it was already gone, lies
     * outside external storage, or was moved. The removed paths are then deleted from the media
     * store, and their summed size goes to onDeleteFinished. Any error goes to onDeleteFailed.
     */
    public void calculateFilesSize(List<AlbumFile> checkList) {
        final List<AlbumFile> files=checkList;
        disposable=Flowable.create(new FlowableOnSubscribe<Long>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Long> e) throws Exception {
                List<String> deletePaths=new ArrayList<>();
                long allSize=0;
                for (int i=0;i<files.size();i++){
                    AlbumFile file=files.get(i);
                    File removeFile=new File(file.getPath());
                    boolean fileExist=removeFile.exists();
                    // A path outside the external storage directory still counts toward the freed
                    // size and the media store delete, whatever the recycle bin move returns.
                    boolean isOuterPhoto=!file.getPath().contains(Environment.getExternalStorageDirectory().getAbsolutePath());
                    // The move is attempted for every file, including ones that no longer exist.
                    boolean DeleteSuccess=RecycleBinManager.getInstance().moveToRecycleBin(removeFile);
                    if(!fileExist||isOuterPhoto||DeleteSuccess){
                        allSize=allSize+file.getSize();
                        deletePaths.add(file.getPath());
                    }
                }
                // The media store call is skipped when nothing was removed, but the size is still
                // emitted, as 0.
                if(!CollectionUtils.isEmpty(deletePaths))
                    FileOperator.getInstance().deleteFromMediaStore(2,deletePaths);
                e.onNext(allSize);

            }
        },BackpressureStrategy.BUFFER).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long o) throws Exception {
                showSize(o);
            }

            public void showSize(Long size) throws Exception {
                // formatFileSize turns the byte count into a readable size string for the view,
                // using its context.
                String Str_freeSize= Formatter.formatFileSize(view.getContext2(), size);
                view.onDeleteFinished(Str_freeSize);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onLoadError(throwable);
            }

            public void onLoadError(Throwable throwable) throws Exception {
                view.onDeleteFailed();
            }
        });


    }
    /**
     * Cancels only the calculateFilesSize run; subscriptions made through addSubscription are not
     * touched here.
     */
    public void release(){
        if(disposable!=null){
            disposable.dispose();
        }
    }

    /**
     * Snapshot emitted to the main thread. checkedFiles is a copy; allFiles refers to the live
     * list.
     */
    class CheckedState{
        List<AlbumFile> checkedFiles;
        List<AlbumFile> allFiles;
        /**
         * Row indexes in allFiles whose checked flag changed.
         */
        List<Integer> checkedPositions;
        /**
         * Summed size in bytes of checkedFiles, set after construction.
         */
        long totalSize;

        public long getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }

        public CheckedState(List<AlbumFile> checkedFiles, List<AlbumFile> allFiles,List<Integer> checkedPositions){
            this.checkedFiles=checkedFiles;
            this.allFiles=allFiles;
            this.checkedPositions=checkedPositions;
        }
    }




}
