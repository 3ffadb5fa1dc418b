package app.clean.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.pelnotia.master.model.FileInfoGroupModel;
import com.pelnotia.master.model.FileInfoModel;
import com.pelnotia.master.model.FileInfoTitleModel;
import com.pelnotia.master.model.FileType;

/**
 * Grid of file thumbnails grouped under title rows. Rows whose getType() is -1111 are titles, and
 * every other value must match a registered file type.
 */
public final class FileGroupAdapter extends e.h.a.a.a.a_2<com.pelnotia.master.model.FileInfoGroupModel, com.chad.library.adapter.base.viewholder.BaseViewHolder> {
    @org.jetbrains.annotations.Nullable
    public h.z.c.l_2<? super com.pelnotia.master.model.FileInfoGroupModel, h.s> itemClickListener;
    @org.jetbrains.annotations.Nullable
    public h.z.c.l_2<? super com.pelnotia.master.model.FileInfoGroupModel, h.s> titleSelectListener;
    
    public FileGroupAdapter(@org.jetbrains.annotations.NotNull
    java.util.List<com.pelnotia.master.model.FileInfoGroupModel> list) {
        super(list);
        // The resolver reads getType(), so each value it can return needs a layout registered
        // below. If a0() returns null, that registration is skipped.
        b0(new GroupTypeResolver());
        e.h.a.a.a.f.a_2<FileInfoGroupModel> titleDelegate = a0();
        if (titleDelegate != null) {
            // 分组标题
            titleDelegate.a(-1111, 2131493255);
        }
        e.h.a.a.a.f.a_2<FileInfoGroupModel> imageDelegate = a0();
        if (imageDelegate != null) {
            imageDelegate.a(FileType.IMG.getValue(), 2131493261);
        }
        e.h.a.a.a.f.a_2<FileInfoGroupModel> videoDelegate = a0();
        if (videoDelegate != null) {
            videoDelegate.a(FileType.VIDEO.getValue(), 2131493262);
        }
        // Titles span a full row of the grid, and files take one cell each.
        T(GroupSpanSizeLookup.INSTANCE);
    }
    
    @org.jetbrains.annotations.Nullable
    public final h.z.c.l_2<com.pelnotia.master.model.FileInfoGroupModel, h.s> getItemClickListener() {
        return (h.z.c.l_2<FileInfoGroupModel, h.s>) itemClickListener;
    }
    
    public final void setItemClickListener(@org.jetbrains.annotations.Nullable
    h.z.c.l_2<? super com.pelnotia.master.model.FileInfoGroupModel, h.s> listener) {
        itemClickListener = listener;
    }
    
    @org.jetbrains.annotations.Nullable
    public final h.z.c.l_2<com.pelnotia.master.model.FileInfoGroupModel, h.s> getTitleSelectListener() {
        return (h.z.c.l_2<FileInfoGroupModel, h.s>) titleSelectListener;
    }
    
    public final void setTitleSelectListener(@org.jetbrains.annotations.Nullable
    h.z.c.l_2<? super com.pelnotia.master.model.FileInfoGroupModel, h.s> listener) {
        titleSelectListener = listener;
    }
    
    @java.lang.Override
    public void l(@org.jetbrains.annotations.NotNull
    com.chad.library.adapter.base.viewholder.BaseViewHolder holder, @org.jetbrains.annotations.NotNull
    com.pelnotia.master.model.FileInfoGroupModel item) {
        // Title rows carry a titleModel and file rows a fileInfoModel. Either may be null, so each
        // read falls back to null or false.
        int type = item.getType();
        if (type != -1111) {
            FileInfoModel fileInfoModel = item.getFileInfoModel();
            ImageView imageView = (ImageView) holder.getView(2131296762);
            View maskView = holder.getView(2131296745);
            CheckBox checkBox = (CheckBox) holder.getView(2131296458);
            e.f.a.b_2.t(s()).i(fileInfoModel != null ? fileInfoModel.getFileUri() : null).w0(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The listener is read at click time, so one set after binding is still used.
                    h.z.c.l_2<FileInfoGroupModel, h.s> listener = FileGroupAdapter.this.getItemClickListener();
                    if (listener != null) {
                        listener.d(item);
                    }
                }
            });
            // This is attached before setChecked, so when the recycled box changes state, the mask
            // and the model's select flag follow this item.
            checkBox.setOnCheckedChangeListener(new FileSelectListener(fileInfoModel, maskView));
            checkBox.setChecked(fileInfoModel != null ? fileInfoModel.isSelect() : false);
        } else {
            S(holder);
            CheckBox checkBox = (CheckBox) holder.getView(2131296458);
            FileInfoTitleModel titleModel = item.getTitleModel();
            holder.setText(2131297433, titleModel != null ? titleModel.getTitle() : null);
            checkBox.setText(titleModel != null ? titleModel.getTime() : null);
            // 复用时先移除旧监听，避免回调到上一个条目
            checkBox.setOnCheckedChangeListener(null);
            // With the listener cleared, this setChecked neither writes to titleModel nor calls
            // titleSelectListener.
            checkBox.setChecked(titleModel != null ? titleModel.isSelect() : false);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    // A tap stores the new state in titleModel, then hands the whole row item to
                    // titleSelectListener.
                    if (titleModel != null) {
                        titleModel.setSelect(isChecked);
                    }
                    h.z.c.l_2<FileInfoGroupModel, h.s> listener = FileGroupAdapter.this.getTitleSelectListener();
                    if (listener != null) {
                        listener.d(item);
                    }
                }
            });
        }
    }
}
