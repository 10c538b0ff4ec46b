package com.fenletec.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fenletec.R;
import com.fenletec.db.LocalDatabase;
import com.fenletec.model.Project;
import com.fenletec.util.Util;

import java.io.File;

/**
 * This screen edits one project, passed as a Serializable Project under EDIT_PROJECT, in the form
 * of AddNewProject: name, site code (unique among the other projects), description, creation date
 * and the photo, which the camera or the gallery can replace. The change is saved with
 * LocalDatabase.editProjectInfo; the project list is then reloaded and the screen pops itself.
 */
public class EditProjectFragment extends AddNewProject {

    public static String EDIT_PROJECT = "edit_project";
    Project projectInfo;
    @BindView(R.id.ll_EditProjectDb)
    LinearLayout ll_EditProjectDb;
    @BindView(R.id.ll_BackEditProject)
    LinearLayout ll_BackEditProject;

    public EditProjectFragment() {
        layout = R.layout.edit_project;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This layout's save and back rows do what AddNewProject's do.
        llAddProjectDb = ll_EditProjectDb;
        llBackAddNewProject = ll_BackEditProject;
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        projectInfo = (Project) getArguments().getSerializable(EDIT_PROJECT);
        showProjectInfo(projectInfo);
    }

    /**
     * Fills the form from the project: the date in the user's date format (stored as dd-MM-yyyy),
     * the photo from its folder and name, or no_image when there is none.
     */
    private void showProjectInfo(Project projectInfo) {
        editTextProjectName.setText(projectInfo.getProjectName());
        editTextProjectSiteId.setText(projectInfo.getProjectSiteId());
        editTextProjectDis.setText(projectInfo.getProjectDis());
        String date = Util.getDateWithFormat(generalCustomization.getLabelDateFormat(), projectInfo.getDate());
        textViewProjectCreatDate.setText(date != null ? date : projectInfo.getDate());
        if (projectInfo.getProjectImageName() != null) {
            projectImageName = projectInfo.getProjectImageName();
        }
        Bitmap stored = null;
        if (!projectImageName.equalsIgnoreCase("projectImage")) {
            stored = BitmapFactory.decodeFile(projectInfo.getProjectImagePath() + "/" + projectImageName);
        }
        if (stored != null) {
            imageViewProjectImage.setImageBitmap(stored);
        } else {
            imageViewProjectImage.setImageResource(R.drawable.no_image);
        }
    }

    /**
     * The project's own code is not "already taken".
     */
    @Override
    boolean codeTaken(String code) {
        return !code.equals(projectInfo.getProjectSiteId()) && super.codeTaken(code);
    }

    /**
     * A newly picked photo is written under its new name and the old photo file is deleted.
     */
    @Override
    int saveProject(String... params) {
        Project obj = new Project();
        obj.setProjectId(projectInfo.getProjectId());
        obj.setProjectName(params[0]);
        obj.setProjectSiteId(params[1]);
        obj.setProjectDis(params[2]);
        obj.setDate(params[3]);
        obj.setProjectLocation(projectInfo.getProjectLocation() != null ? projectInfo.getProjectLocation() : "");
        obj.setProjectImagePath(projectInfo.getProjectImagePath());
        obj.setProjectImageName(projectInfo.getProjectImageName() != null ? projectInfo.getProjectImageName() : "projectImage");
        if (bitmap != null && !projectImageName.equals(obj.getProjectImageName())) {
            String imageStorePath = Util.getImageStorePath(getActivity(), generalCustomization.getInternalPath(), projectImageName);
            Log.d("data", "imageStorePath" + imageStorePath);
            File dir = new File(imageStorePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            storeProjectImage(dir);
            if (!obj.getProjectImageName().equalsIgnoreCase("projectImage")) {
                File oldFile = new File(obj.getProjectImagePath() + "/" + obj.getProjectImageName());
                if (oldFile.exists()) {
                    oldFile.delete();
                }
            }
            obj.setProjectImagePath(imageStorePath);
            obj.setProjectImageName(projectImageName);
        }
        LocalDatabase.getInstance().editProjectInfo(obj);
        return R.string.successfully_updated;
    }
}
