/*
 * Holds one full contract record: student, parent and address details, map coordinates, signature
 * values, dates, amounts and three nested parts. Those parts are a list of subject lines, a list
 * of payment lines and one extra subject. Every type here is a Serializable carrier with getters
 * and setters and no logic, so counts, prices and totals stay as strings that callers must parse
 * and keep consistent. Several pairs hold a raw value next to a separate name field, such as
 * studentGrade and studentGradeName, and nothing here keeps such a pair in step.
 */
package com.garvarex.tutor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class structure. Any
 * field change here or in a nested class breaks reading bytes written before the change. Most
 * string fields start as null, while a few start as empty strings, so unset checks differ from
 * field to field.
 */
public class ContractBean implements Serializable {


    /**
     * A primitive double that defaults to 0.0, like latitude. A record whose coordinates were
     * never set therefore cannot be told apart from one at 0,0.
     */
    private double longitude;
    private String address;
    private String contractCreactTime;
    /**
     * A primitive int that defaults to 0 when never set. studentSexName is a separate string that
     * this class does not derive from this value.
     */
    private int studentSex;
    private String isClassHours;
    private String customerSignatureName;
    private String userSignatureName;
    private String jiaFangName;
    private double latitude;
    /**
     * These two start as empty strings, unlike most other strings here, so a null check alone does
     * not detect an id that was never set.
     */
    private String addressName = "";
    private String id = "";
    /**
     * The field is named isCanAdd, but the accessors isCanAdd and setCanAdd form a JavaBeans
     * property named canAdd. A mapper that reads fields and one that reads accessors therefore use
     * different names for the same value.
     */
    private boolean isCanAdd = false;

    /**
     * Stored as given and not counted from contractSubject; this class does no summing, so the two
     * can disagree.
     */
    private String subjectTotalCount;
    private String customerSignature;
    private String studentGrade;
    private String preferentialId;
    private String supplementLessonForm;
    /**
     * Null until set. The getter returns the stored list itself, so edits made through it change
     * this bean.
     */
    private List<EtcContractSubjectBean> contractSubject;
    private String addressDetail;
    /**
     * contractMoney, preferentialMoney and contractPreferentialMoney are three separate strings.
     * None is computed from the others here, so any rule linking them must be applied by whoever
     * sets them.
     */
    private String contractMoney;
    private String contractEndTime;
    private String parentsName;
    private String studentName;
    private String contractStartTime;
    private String parentsCard;
    private String preferentialMoney;
    private String parentsPhone;
    private String egsCount;
    private String subjectValue;
    private String signTime;
    private String contractPreferentialMoney;
    private String relationShip;
    private String studentScholl;
    private String contractType;
    /**
     * pdfUrl, imgHttpHead and pdfHtml are stored exactly as given; nothing here joins, builds or
     * checks them.
     */
    private String pdfUrl;
    private String imgHttpHead;
    private String pdfHtml;
    /**
     * userSignature and customerSignature each sit next to a separate name field, and setting one
     * never changes the other.
     */
    private String userSignature;
    private String tutoringSubject;
    private String relationShipName;
    private String studentGradeName;

    private String studentSexName;
    private String preferentialName;
    private String supplementLessonFormName;

    /**
     * Neither amount is computed from the payMoney values in etcReceivable; both are plain strings
     * kept as set.
     */
    private String accountsReceivableMoney;
    private String actualReceivableMoney;

    /**
     * Null until set. Each entry carries its own etcContractId string, and no object reference
     * ties it back to this bean.
     */
    private List<EtcReceivableBean> etcReceivable;
    /**
     * A single object rather than a list, and null until set, so readers must check it before
     * reading its fields.
     */
    private GivingSubjectBean givingSubject;

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getContractCreactTime() {
        return contractCreactTime;
    }

    public void setContractCreactTime(String contractCreactTime) {
        this.contractCreactTime = contractCreactTime;
    }

    public String getCustomerSignatureName() {
        return customerSignatureName;
    }

    public void setCustomerSignatureName(String customerSignatureName) {
        this.customerSignatureName = customerSignatureName;
    }

    public String getUserSignatureName() {
        return userSignatureName;
    }

    public void setUserSignatureName(String userSignatureName) {
        this.userSignatureName = userSignatureName;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    /**
     * Returns false until setCanAdd is called, because the field starts false.
     */
    public boolean isCanAdd() {
        return isCanAdd;
    }

    /**
     * Writes the isCanAdd field. The setter name gives the property name canAdd, not isCanAdd.
     */
    public void setCanAdd(boolean canAdd) {
        isCanAdd = canAdd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getSubjectTotalCount() {
        return subjectTotalCount;
    }

    public void setSubjectTotalCount(String subjectTotalCount) {
        this.subjectTotalCount = subjectTotalCount;
    }

    public String getCustomerSignature() {
        return customerSignature;
    }

    public void setCustomerSignature(String customerSignature) {
        this.customerSignature = customerSignature;
    }

    public String getImgHttpHead() {
        return imgHttpHead;
    }

    public void setImgHttpHead(String imgHttpHead) {
        this.imgHttpHead = imgHttpHead;
    }

    public String getPdfHtml() {
        return pdfHtml;
    }

    public void setPdfHtml(String pdfHtml) {
        this.pdfHtml = pdfHtml;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public String getEgsCount() {
        return egsCount;
    }

    public void setEgsCount(String egsCount) {
        this.egsCount = egsCount;
    }

    public String getSubjectValue() {
        return subjectValue;
    }

    public void setSubjectValue(String subjectValue) {
        this.subjectValue = subjectValue;
    }

    public String getIsClassHours() {
        return isClassHours;
    }

    public void setIsClassHours(String isClassHours) {
        this.isClassHours = isClassHours;
    }

    public String getPreferentialName() {
        return preferentialName;
    }

    public void setPreferentialName(String preferentialName) {
        this.preferentialName = preferentialName;
    }

    public String getSupplementLessonFormName() {
        return supplementLessonFormName;
    }

    public void setSupplementLessonFormName(String supplementLessonFormName) {
        this.supplementLessonFormName = supplementLessonFormName;
    }

    public String getRelationShipName() {
        return relationShipName;
    }

    public void setRelationShipName(String relationShipName) {
        this.relationShipName = relationShipName;
    }

    public String getStudentGradeName() {
        return studentGradeName;
    }

    public void setStudentGradeName(String studentGradeName) {
        this.studentGradeName = studentGradeName;
    }

    public String getStudentSexName() {
        return studentSexName;
    }

    public void setStudentSexName(String studentSexName) {
        this.studentSexName = studentSexName;
    }

    public List<EtcContractSubjectBean> getContractSubject() {
        return contractSubject;
    }

    public void setContractSubject(List<EtcContractSubjectBean> contractSubject) {
        this.contractSubject = contractSubject;
    }

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    /**
     * Returns 0.0 when latitude was never set, which looks the same as a real value of zero.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns 0.0 when longitude was never set, which looks the same as a real value of zero.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getJiaFangName() {
        return jiaFangName;
    }

    public void setJiaFangName(String jiaFangName) {
        this.jiaFangName = jiaFangName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Returns 0 when no value was set, because the field is a primitive int.
     */
    public int getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(int studentSex) {
        this.studentSex = studentSex;
    }

    public String getStudentScholl() {
        return studentScholl;
    }

    public void setStudentScholl(String studentScholl) {
        this.studentScholl = studentScholl;
    }

    public String getStudentGrade() {
        return studentGrade;
    }

    public void setStudentGrade(String studentGrade) {
        this.studentGrade = studentGrade;
    }

    public String getParentsName() {
        return parentsName;
    }

    public void setParentsName(String parentsName) {
        this.parentsName = parentsName;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public void setRelationShip(String relationShip) {
        this.relationShip = relationShip;
    }

    public String getParentsPhone() {
        return parentsPhone;
    }

    public void setParentsPhone(String parentsPhone) {
        this.parentsPhone = parentsPhone;
    }

    public String getParentsCard() {
        return parentsCard;
    }

    public void setParentsCard(String parentsCard) {
        this.parentsCard = parentsCard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getSupplementLessonForm() {
        return supplementLessonForm;
    }

    public void setSupplementLessonForm(String supplementLessonForm) {
        this.supplementLessonForm = supplementLessonForm;
    }

    public String getTutoringSubject() {
        return tutoringSubject;
    }

    public void setTutoringSubject(String tutoringSubject) {
        this.tutoringSubject = tutoringSubject;
    }

    public String getContractStartTime() {
        return contractStartTime;
    }

    public void setContractStartTime(String contractStartTime) {
        this.contractStartTime = contractStartTime;
    }

    public String getContractEndTime() {
        return contractEndTime;
    }

    public void setContractEndTime(String contractEndTime) {
        this.contractEndTime = contractEndTime;
    }

    public String getPreferentialId() {
        return preferentialId;
    }

    public void setPreferentialId(String preferentialId) {
        this.preferentialId = preferentialId;
    }

    public GivingSubjectBean getGivingSubject() {
        return givingSubject;
    }

    public void setGivingSubject(GivingSubjectBean givingSubject) {
        this.givingSubject = givingSubject;
    }

    public String getContractMoney() {
        return contractMoney;
    }

    public void setContractMoney(String contractMoney) {
        this.contractMoney = contractMoney;
    }

    public String getPreferentialMoney() {
        return preferentialMoney;
    }

    public void setPreferentialMoney(String preferentialMoney) {
        this.preferentialMoney = preferentialMoney;
    }

    public String getContractPreferentialMoney() {
        return contractPreferentialMoney;
    }

    public void setContractPreferentialMoney(String contractPreferentialMoney) {
        this.contractPreferentialMoney = contractPreferentialMoney;
    }

    public String getAccountsReceivableMoney() {
        return accountsReceivableMoney;
    }

    public void setAccountsReceivableMoney(String accountsReceivableMoney) {
        this.accountsReceivableMoney = accountsReceivableMoney;
    }

    public String getActualReceivableMoney() {
        return actualReceivableMoney;
    }

    public void setActualReceivableMoney(String actualReceivableMoney) {
        this.actualReceivableMoney = actualReceivableMoney;
    }

    public List<EtcReceivableBean> getEtcReceivable() {
        return etcReceivable;
    }

    public void setEtcReceivable(List<EtcReceivableBean> etcReceivable) {
        this.etcReceivable = etcReceivable;
    }


    /**
     * One subject line. Seven strings start as empty strings, while etcContractSubjectId and
     * facultyTypeName start as null. subjectPrice and subjectCount are strings, and
     * Double.parseDouble on the empty default throws NumberFormatException, so callers must guard
     * the unset case before any arithmetic.
     */
    public static class EtcContractSubjectBean implements Serializable{
        private String etcContractSubjectId;

        private String education="";
        private String grade="";
        private String subject="";
        private String facultyType="";
        private String subjectPrice="";
        private String subjectCount="";
        private String gradeSubjectName="";
        /**
         * Starts as null, unlike facultyType, which starts as an empty string; code that shows
         * both must handle each unset form.
         */
        private String facultyTypeName;

        public String getFacultyTypeName() {
            return facultyTypeName;
        }

        public void setFacultyTypeName(String facultyTypeName) {
            this.facultyTypeName = facultyTypeName;
        }
        public String getEtcContractSubjectId() {
            return etcContractSubjectId;
        }

        public void setEtcContractSubjectId(String etcContractSubjectId) {
            this.etcContractSubjectId = etcContractSubjectId;
        }

        public String getGradeSubjectName() {
            return gradeSubjectName;
        }

        public void setGradeSubjectName(String gradeSubjectName) {
            this.gradeSubjectName = gradeSubjectName;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getFacultyType() {
            return facultyType;
        }

        public void setFacultyType(String facultyType) {
            this.facultyType = facultyType;
        }

        public String getSubjectPrice() {
            return subjectPrice;
        }

        public void setSubjectPrice(String subjectPrice) {
            this.subjectPrice = subjectPrice;
        }

        public String getSubjectCount() {
            return subjectCount;
        }

        public void setSubjectCount(String subjectCount) {
            this.subjectCount = subjectCount;
        }
    }

    /**
     * One payment line. payTime, the two name fields, the screenshot fields, the audit state and
     * both ids start as empty strings. payMoney, payWay, receivableType and
     * receivalbeApprovalState start as null. The line refers to its contract only through the
     * etcContractId string.
     */
    public static class EtcReceivableBean implements Serializable{
        private String payTime="";
        /**
         * A string, so callers summing payment lines must parse each one and handle null, which is
         * the default.
         */
        private String payMoney;
        private String payWay;
        private String receivableType;
        private String payWayName="";//支付方式名称
        private String receivableTypeName="";//应收类型
        private String screenshotsPhotoUrl="";//支付截图，图片访问地址
        private String screenshotsPhotoId="";//支付截图ID
        /**
         * The audit state starts empty and the approval state starts null. They are two
         * independent fields, and setting one leaves the other unchanged.
         */
        private String receivalbeAuditState="";
        private String etcReceivableId="";
        private String etcContractId="";
        private String receivalbeApprovalState;

        public String getReceivalbeApprovalState() {
            return receivalbeApprovalState;
        }

        public void setReceivalbeApprovalState(String receivalbeApprovalState) {
            this.receivalbeApprovalState = receivalbeApprovalState;
        }

        public String getEtcReceivableId() {
            return etcReceivableId;
        }

        public void setEtcReceivableId(String etcReceivableId) {
            this.etcReceivableId = etcReceivableId;
        }

        public String getEtcContractId() {
            return etcContractId;
        }

        public void setEtcContractId(String etcContractId) {
            this.etcContractId = etcContractId;
        }

        public String getReceivalbeAuditState() {
            return receivalbeAuditState;
        }

        public void setReceivalbeAuditState(String receivalbeAuditState) {
            this.receivalbeAuditState = receivalbeAuditState;
        }

        public String getPayWayName() {
            return payWayName;
        }

        public void setPayWayName(String payWayName) {
            this.payWayName = payWayName;
        }

        public String getReceivableTypeName() {
            return receivableTypeName;
        }

        public void setReceivableTypeName(String receivableTypeName) {
            this.receivableTypeName = receivableTypeName;
        }

        public String getScreenshotsPhotoUrl() {
            return screenshotsPhotoUrl;
        }

        public void setScreenshotsPhotoUrl(String screenshotsPhotoUrl) {
            this.screenshotsPhotoUrl = screenshotsPhotoUrl;
        }

        public String getScreenshotsPhotoId() {
            return screenshotsPhotoId;
        }

        public void setScreenshotsPhotoId(String screenshotsPhotoId) {
            this.screenshotsPhotoId = screenshotsPhotoId;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getReceivableType() {
            return receivableType;
        }

        public void setReceivableType(String receivableType) {
            this.receivableType = receivableType;
        }
    }

    /**
     * One extra subject with the same education, grade and subject fields as a subject line, but
     * with no price, count or id. All four fields start as empty strings, so the getters return
     * null only after a null has been set.
     */
    public static class GivingSubjectBean implements Serializable{
        private String gradeSubjectName="";

        private String education="";
        private String grade="";
        private String subject="";

        public String getGradeSubjectName() {
            return gradeSubjectName;
        }

        public void setGradeSubjectName(String gradeSubjectName) {
            this.gradeSubjectName = gradeSubjectName;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }
}
